/*
 * Form for posting a new question about a course. onCreate reads the course id from the arguments.
 * onCreateView inflates the layout and sends throttled commit clicks to commit(). commit() checks
 * that the title and content are non-empty and that the network is up, then sends the question.
 * askQuestionObserver finishes the activity on success and otherwise shows the server's message.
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
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.FragmentAskQuestionBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AskQuestionFragment extends BaseFrag {

    /**
     * Argument key under which the caller passes the course id.
     */
    public static final String  COURSE_ID = "course_id";
    private FragmentAskQuestionBinding mBinding;
    /**
     * -1 when the bundle lacks the key, and 0 when there are no arguments at all.
     */
    private int courseId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            courseId=bundle.getInt(COURSE_ID,-1);
        }
    }

    @Override
    public void onNavigationClick(View view) {
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_ask_question,container,false);
        initToolbar(mBinding.getRoot(),true);
        setTitle("提问");
        // Clicks closer than 2 seconds apart are dropped after the first, which is the only guard
        // against sending twice.
        RxView.clicks(mBinding.commitBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                commit();
            }
        });
        return mBinding.getRoot();
    }
    private void commit(){
        // The title is read from the answerTv view and the body from questionEd.
        String titleStr=mBinding.answerTv.getText().toString();
        String questionStr=mBinding.questionEd.getText().toString();
        // The title is checked first, so if both fields are empty only the title message appears.
        if(TextUtils.isEmpty(titleStr)){
            showToast("提问标题不能为空");
            return;
        }

        if(TextUtils.isEmpty(questionStr)) {
            showToast("提问内容不能为空");
            return;
        }
        // Without a context nothing is sent and no message is shown.
        if(getContext()!=null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().askQuestion(askQuestionObserver, titleStr, questionStr, courseId, HttpMethods.getNewSignParams(getContext()));
            } else {
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

    private Toast mToast;
    private void showToast(String content){
        // Skips the toast when the fragment is leaving, is detached, has no context, or the text
        // is empty; one Toast is reused, so new text replaces the old.
        if(!isRemoving()&&!isDetached()&&getContext()!=null&&!TextUtils.isEmpty(content)){
            if(mToast==null&&getContext()!=null){
                mToast= Toast.makeText(getContext(),content,Toast.LENGTH_SHORT);
            }
            mToast.setText(content);
            mToast.show();
        }
    }
    private Observer<BaseResponse> askQuestionObserver=new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if(baseResponse.resultSuccess()){
                // Success closes the screen through onNavigationClick; the null view is never read
                // there.
                onNavigationClick(null);
            }else{
                showToast(baseResponse.getErrMsg());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };
}
