/*
 * Shows a paged list of question-and-answer posts with pull-to-refresh and load-more. The posts
 * come from one course, or from the student's own posts when no course id is given. Arguments read
 * in onCreate decide which request is sent and whether only replied posts are kept. getQAList
 * sends the request, and qAListObserver merges each page into mItems, the same list the adapter
 * shows. page, itemsCount and the last response qAList are shared by onRefresh, onLoadMore and
 * onResume to pick the next page and to decide when to stop. Tapping a post opens its detail, and
 * the create item opens the ask screen, through a class picker when there is no course.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.AnswerQuestions;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.provider.QAItemProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class QAListFragment extends BaseFrag implements XRecyclerView.LoadingListener{
    /**
     * Rows asked for per request; page counts from 0.
     */
    private static final int PAGE_SIZE =10;
    private MultiTypeAdapter mMultiTypeAdapter;
    private XRecyclerView mRecyclerView;
    private Items mItems=new Items();
    private Toast mToast;
    private int page =0;
    /**
     * Items added to mItems since the last page-0 load. With mustAnswered set it counts only the
     * kept replied posts, and onLoadMore compares it with the server's total.
     */
    private int itemsCount = 0;
    public static final String COURSE_ID ="course_id";
    public static final String COURSE_NAME ="course_name";
    public static final String MUST_ANSWERED ="must_answered";
    /**
     * Last response received, kept for its total and current page number; it stays null until the
     * first response arrives.
     */
    private BaseListResponse<AnswerQuestions> qAList;//问答列表对象
    private String mCourseName;
    private int mCourseId;
    private boolean mustAnswered;
    private ClassDialogFragment classDialogFragment;
    @Override
    public void onNavigationClick(View v) {
        if(getActivity()!=null)
            getActivity().finish();
    }

    @Override
    public int getMenuId() {
        return R.menu.create;
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        // A course id above 0 goes straight to the ask screen; otherwise the user first picks a
        // class in a dialog.
        if(item.getItemId() == R.id.create_mi){
             //问答新建
            if(mCourseId>0){
                SwitchFragmentActivity.createAskQuestion(getContext(),mCourseId);
            }else{
                    getToSelectClass();
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if(arguments!=null){
            // A missing key gives -1, and no arguments at all leave the field at 0; getQAList
            // treats both as no course and sends the student request.
            mCourseId = arguments.getInt(COURSE_ID,-1);
            mCourseName = arguments.getString(COURSE_NAME,"");
            mustAnswered =  arguments.getBoolean(MUST_ANSWERED,false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_toolb,container,false);
        initToolbar(view,true);
        setTitle(mCourseName);
        initEmptyView(view);
        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        initMultiTypeAdapter();
        // First load of page 0; onResume, which follows on first show, asks for page 0 again.
        getQAList();
        return view;
    }
    //引导前往选择班级
    private void getToSelectClass() {
        // The picked course's id, not mCourseId, goes to the ask screen; the dialog is also kept
        // in classDialogFragment.
        ClassDialogFragment mclassDialogFragment = new ClassDialogFragment();
        mclassDialogFragment.setOnItemClickListener(new OnItemClickListenerAdapter() {
            @Override
            public void OnItemClick(View view, Object item, int position) {
                if(item instanceof LatestCourses){
                    LatestCourses bean = (LatestCourses) item;
                    SwitchFragmentActivity.createAskQuestion(getContext(),bean.getId());
                }
            }
            @Override
            public void OnItemClick(View view, int position) {
            }
        });
        mclassDialogFragment.setArguments(new Bundle());
        mclassDialogFragment.show(getFragmentManager(),"ClassDialogFragment");
        classDialogFragment= mclassDialogFragment;
    }
    /**
     * With no connection nothing is requested and only a toast shows. A course id of 0 or -1 asks
     * for the student's posts, passing -1 as the id; a positive id asks for that class's posts;
     * both pass page and PAGE_SIZE.
     */
    private void getQAList() {
        if(getContext()!=null
                &&NetworkUtils.isConnected(getContext())){
            if(mCourseId<=0){
                HttpMethods.getInstance().getStudentAnswerQuestions(qAListObserver,-1,page,PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
            }else{
                HttpMethods.getInstance().getTeacherClassAnswerQuestions(qAListObserver,mCourseId,page,PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
            }
        }else{
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    // 问答列表观察者
    private Observer<BaseListResponse<AnswerQuestions>> qAListObserver = new Observer<BaseListResponse<AnswerQuestions>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<AnswerQuestions> value) {
            // A null or empty row list changes nothing, even for page 0, so the rows shown before
            // stay on screen.
            if(value!=null){
                qAList=value;
                List<AnswerQuestions> rows = value.getRows();
                if(rows!=null&&rows.size()>0){
                    // Page 0 replaces the list and any later page appends, so a refresh does not
                    // show rows twice.
                    if(page==0){
                        mItems.clear();
                        itemsCount=0;
                    }
                    //判断是否为已回复的问答
                    if(mustAnswered){
                        System.out.println(rows.size());
                           for(AnswerQuestions answerQuestions:rows){
                            // Only posts whose isReplyed equals 1 are kept, and itemsCount grows
                            // only for those.
                            if(answerQuestions.getIsReplyed()==1){
                                mItems.add(answerQuestions);
                                itemsCount++;
                            }
                           }
                    }else{
                        mItems.addAll(rows);
                        itemsCount=itemsCount+rows.size();
                    }

                }
                // The adapter holds mItems, so a notify is enough to show the change; the adapter
                // is null only before onCreateView.
                if(mMultiTypeAdapter!=null){
                    mMultiTypeAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error only shows its message; page and the list stay as they were.
            if(e!=null){
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter(){
        @Override
        public void OnItemClick(View view, Object item, int position) {
            if(item instanceof AnswerQuestions){
                AnswerQuestions bean = (AnswerQuestions) item;
                SwitchFragmentActivity.createQADetail(getContext(),bean.getId());
            }
        }

        @Override
        public void OnItemClick(View view, int position) {

        }
    };
    private void initMultiTypeAdapter() {
        // Pull and load-more gestures come back to onRefresh and onLoadMore because this fragment
        // is the LoadingListener.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(AnswerQuestions.class, new QAItemProvider(mItemClickListener));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // The adapter is handed mItems, which onNext edits before each notify.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if(getContext()!=null
                &&NetworkUtils.isConnected(getContext())){
            page=0;
            getQAList();
        }else{
            showToast(getResources().getString(R.string.error_net2));
        }
        // This runs right after the request starts, so the refresh header closes before the
        // response arrives.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Before any response there is no total or page number, so nothing is loaded.
        if(qAList!=null){
            // Loading stops once the count reaches the total. With total 25, pages of 10, 10 and 5
            // give itemsCount 25, so the end notice shows instead of a fourth request.
            if(itemsCount>0 && itemsCount>= qAList.getTotal()){
                showToast(getResources().getString(R.string.already_footer_2));
            }else{
                // The next page follows the page number the server reported, not the local
                // counter: nowpage 1 gives page 2.
                page= qAList.getNowpage();
                page++;
                getQAList();
            }
        }
        mRecyclerView.loadMoreComplete();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Back from a detail or the ask screen, the list reloads from the first page, so a page
        // loaded before is not appended twice.
        page=0;
        getQAList();
    }
    private void showToast(String message){
        // Returns quietly while the fragment is leaving or detached, and for an empty message.
        if(isRemoving()||isDetached()||getContext()==null){
            return;
        }
        if(TextUtils.isEmpty(message)){
            return;
        }
        // One Toast is created once and reused, and each new message replaces its text.
        if(mToast == null && getContext() !=null){
            mToast =  Toast.makeText(getContext(),message,Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }
}
