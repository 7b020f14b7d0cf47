/*
 * Lists the schools the server supports, grouped under letter headers, and hands the chosen school
 * back to the screen that opened it. getSchoolList sends one request. mSchoolListObserver sorts
 * the schools into groups by the first letter of their pinyin in schoolMap, sorts the letters into
 * letterIndexList and flattens both into mItems, the list the adapter shows. The side bar finds a
 * header's position in mItems and scrolls there. Tapping a school posts it on the default EventBus
 * and finishes the activity.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.bean.LetterBean;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.SchoolBean;
import com.renvira.applibrary.provider.LetterItemProvider;
import com.renvira.applibrary.provider.SchoolListItemProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.view.SideBar;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class SchoolFragment extends BaseFrag implements XRecyclerView.LoadingListener{
    private MultiTypeAdapter mMultiTypeAdapter;
    private XRecyclerView mRecyclerView;
    private Toast mToast;
    private Items mItems = new Items();
    /**
     * Header letters in display order, rebuilt on each response.
     */
    private List<LetterBean> letterIndexList=new ArrayList<>();
    /**
     * Schools under each header letter; lookups go through LetterBean's equals and hashCode.
     */
    private HashMap<LetterBean, List<SchoolBean>> schoolMap = new HashMap<>();
    private SideBar mSideBar;

    /**
     * Builds the fragment with the given bundle attached as its arguments.
     */
    public static SchoolFragment newInstance(Bundle bundle){
        SchoolFragment cFragment = new SchoolFragment();
        cFragment.setArguments(bundle);
        return cFragment;
    }
    @Override
    public void onNavigationClick(View v) {
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_list,container,false);
        initToolbar(view,true);
        setTitle("学校列表");
        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        mSideBar = view.findViewById(R.id.sidebar);
        initMultiTypeAdapter();
        initSideBarHandler();
        getSchoolList();
        return view;
    }

    private void initMultiTypeAdapter(){
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Two row types share one list: LetterBean rows are headers, and SchoolBean rows are the
        // clickable schools.
        mMultiTypeAdapter.register(SchoolBean.class, new SchoolListItemProvider(mItemClickListener));
        mMultiTypeAdapter.register(LetterBean.class, new LetterItemProvider());
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    private void initSideBarHandler() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s);
                // -1 means no header exists for the touched letter, so the list stays where it is.
                if (position != -1) {
                     mRecyclerView.getLayoutManager().scrollToPosition(position);;
                }
            }
        });

    }
    /**
     * 查找字母分组标题在列表中的位置
     *
     * @param s 字母
     * @return 位置，未找到时为 -1
     */
    public int getPositionForSection(String s) {
        // Scans mItems from the top and skips school rows. It returns the first header whose
        // letter, upper-cased and cut to one character, equals s. With header A at 0 and header B
        // at 4, touching B returns 4.
        for (int i = 0; i < mItems.size(); i++) {
            Object bean = mItems.get(i);
            if (bean instanceof LetterBean) {
                if (((LetterBean) bean).getLetter().toUpperCase().substring(0,1).equals(s)) {
                    return i;
                }
            }
        }
        return -1;
     }

    /**
     * Maps a pinyin string to its header key: the first character upper-cased if it is A to Z,
     * else "#". "beijing" gives "B", and a name starting with a digit gives "#".
     */
    private String getSortKey(String pinyin) {
        String firstLetter = pinyin.substring(0, 1).toUpperCase();
        if (firstLetter.matches("[A-Z]")) {
            return firstLetter;
        } else {
            return "#";
        }
    }

    private void getSchoolList() {
        // Without a connection only a toast shows, and the list stays as it was.
        if(getContext()!=null
                && NetworkUtils.isConnected(getContext())){
            HttpMethods.getInstance().supportedSchoolList(mSchoolListObserver);
        }else{
            showToast(getResources().getString(R.string.error_net2));
        }
    }
    //学校列表查询
    private SingleObserver<List<SchoolBean>> mSchoolListObserver =new SingleObserver<List<SchoolBean>>(){

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(List<SchoolBean> schoolBeans) {
            // All three collections are cleared first, so each response rebuilds the list rather
            // than adding to it.
            mItems.clear();
            schoolMap.clear();
            letterIndexList.clear();
            for (SchoolBean schoolBean : schoolBeans) {
                String key = getSortKey(schoolBean.getPinyin());
                // A new LetterBean is built for each school; it joins an existing group only if
                // LetterBean treats beans with the same letter as equal.
                LetterBean letterBean = new LetterBean(key);
                if (schoolMap.containsKey(letterBean)) {
                    schoolMap.get(letterBean).add(schoolBean);
                } else {
                    List<SchoolBean> beans = new ArrayList<>();
                    beans.add(schoolBean);
                    schoolMap.put(letterBean,beans);
                }
            }
            // Headers follow the side bar's order, A to Z and then "#". Each header is followed by
            // its schools in the order the response gave them.
            letterIndexList = new ArrayList<>(schoolMap.keySet());
            Collections.sort(letterIndexList, new Comparator<LetterBean>() {
                @Override
                public int compare(LetterBean a, LetterBean b) {
                    // Orders headers by each letter's index in SideBar.LETTERS. A letter not found
                    // in that array gets -1 and sorts first.
                    return Arrays.asList(SideBar.LETTERS).indexOf(a.getLetter())
                            - Arrays.asList(SideBar.LETTERS).indexOf(b.getLetter());
                }
            });
            for(LetterBean letterBean:letterIndexList){
                mItems.add(letterBean);
                for (SchoolBean schoolBean:schoolMap.get(letterBean)){
                    mItems.add(schoolBean);
                }
            }
            mMultiTypeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            // The message goes through showToast, which skips an empty one.
            showToast(e.getMessage());
        }
    };

    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter(){
        @Override
        public void OnItemClick(View view, Object item, int position) {
            if(item instanceof SchoolBean){
                SchoolBean bean = (SchoolBean) item;
                // Any subscriber for SchoolBean receives the pick. The activity then closes,
                // returning to the screen that opened it.
                EventBus.getDefault().post(bean);
                if(getActivity()!=null){
                    getActivity().finish();
                 }
            }
        }

        @Override
        public void OnItemClick(View view, int position) {

        }
    };
    @Override
    public void onRefresh() {
        // getSchoolList checks connectivity itself. refreshComplete runs at once, before the
        // response arrives.
        getSchoolList();
        mRecyclerView.refreshComplete();
    }

    /**
     * The whole list arrives in one response, so load-more requests nothing.
     */
    @Override
    public void onLoadMore() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches and rebuilds the list, in addition to the request made in
        // onCreateView.
        getSchoolList();
    }

    private void showToast(String message){
        if(isRemoving()||isDetached()||getContext()==null){
            return;
        }
        if(TextUtils.isEmpty(message)){
            return;
        }
        // One Toast is reused, and a new message replaces its text.
        if(mToast == null && getContext() !=null){
            mToast =  Toast.makeText(getContext(),message,Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

}
