/*
 * Shows one question record and lets the user send an answer for it. onCreate opens the default
 * Realm, reads the cached record for the id in the arguments and requests its detail from the
 * server. onCreateView binds any cached record and calls check() to set visibility. When the
 * server reply arrives, mQuestionDetailObserver replaces the record, rebinds it and calls check()
 * again. A throttled commit click shows the progress dialog and sends the answer. On success,
 * mCommitObserver waits 800 ms, marks the record answered through an async Realm transaction,
 * hides the dialog and finishes the activity. mRealm stays open until onDestroy.
 */
package com.renvira.learnstudent.fragment;

import android.app.ProgressDialog;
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
import com.renvira.applibrary.databinding.FragmentAnswerQuestionBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.AnswerQuestions;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public class AnswerQuestionFragment extends BaseFrag {
    /**
     * Null until onCreateView inflates the layout; check() returns early while it is null.
     */
    private FragmentAnswerQuestionBinding mBinding=null;
    /**
     * Opened in onCreate and closed in onDestroy; the commit observer also uses it for its async
     * transaction.
     */
    private Realm mRealm;

    /**
     * Bundle.getInt returns 0 when the "id" key is absent.
     */
    private int mId;
    private AnswerQuestions mAnswerQuestions;

    private ProgressDialog mLoadingProgressDialog;

    @Override
    public void onNavigationClick(View view) {
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm=Realm.getDefaultInstance();
        Bundle bundle=getArguments();
        if(bundle!=null){
            mId=bundle.getInt("id");
            // findFirst gives null when no cached row has this id; onCreateView then skips the
            // initial bind.
            mAnswerQuestions=mRealm.where(AnswerQuestions.class).equalTo("id",mId).findFirst();
            // The detail reply goes to mQuestionDetailObserver, which rebinds the layout and
            // reruns check().
            HttpMethods.getInstance().getAnswerQuestionsDetail(mQuestionDetailObserver,mId,HttpMethods.getNewSignParams(getContext()));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_answer_question,container,false);
        initToolbar(mBinding.getRoot(),true);
        setTitle(getResources().getString(R.string.answer_questions));
        if(mAnswerQuestions!=null){
            mBinding.setVariable(BR.answerQuestions,mAnswerQuestions);
        }
        check();
        // throttleFirst lets the first click through and drops any further clicks within 2
        // seconds, so a double tap sends one request.
        RxView.clicks(mBinding.commitBtn).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clicks do nothing while no record is loaded.
                if(mAnswerQuestions!=null){
                    String questionStr=mBinding.questionEd.getText().toString();
                    if(TextUtils.isEmpty(questionStr)) {
                        showToast(getResources().getString(R.string.prompt_ask_question_content_is_empty));
                    }else{
                        if (NetworkUtils.isConnected(getContext())) {
                            // The dialog is only dismissed by hideProgressDialog, which is called
                            // on any commit result or error.
                            mLoadingProgressDialog.show();
                            // Sends the typed text as the answer to the loaded record's own id.
                            HttpMethods.getInstance().answerQuestions(mCommitObserver, mAnswerQuestions.getId(), questionStr, HttpMethods.getNewSignParams(getContext()));
                        } else {
                            showToast(getResources().getString(R.string.error_net2));
                        }
                    }
                }
            }
        });
        // The dialog is built before the view is returned, so it already exists by the time a
        // click reaches show().
        initProgressDialog();
        return mBinding.getRoot();
    }

    private void check(){
        if(mBinding==null)
            return;
        // The entry field and commit button are hidden in every case, and answerTv is shown in
        // both branches.
        mBinding.commitBtn.setVisibility(View.GONE);
        mBinding.questionEd.setVisibility(View.GONE);
        // For an unanswered record (isReplyed 0) the fixed text replaces whatever the binding put
        // in answerTv; otherwise the bound text stays.
        if(mAnswerQuestions!=null && mAnswerQuestions.getIsReplyed()==0){
            mBinding.answerTv.setVisibility(View.VISIBLE);
            mBinding.answerTv.setText("没有回答");
        }else{
            mBinding.answerTv.setVisibility(View.VISIBLE);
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
    private void initProgressDialog(){
        mLoadingProgressDialog=new ProgressDialog(getContext());
        // Touches outside the dialog do not cancel it, so it stays up until hideProgressDialog
        // runs.
        mLoadingProgressDialog.setCanceledOnTouchOutside(false);
        mLoadingProgressDialog.setMessage(getResources().getString(R.string.prompt_uploading));
    }
    private void hideProgressDialog(){
        // Checks both null and isShowing, so calling it from several result paths does no harm.
        if(mLoadingProgressDialog!=null && mLoadingProgressDialog.isShowing()){
            mLoadingProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRealm!=null){
            mRealm.close();
        }
    }

    private Toast mToast;
    private void showToast(String content){
        // Drops the message when the fragment is being removed, is detached, has no context, or
        // the text is null or empty.
        if(!isRemoving()&&!isDetached()&&getContext()!=null&&!TextUtils.isEmpty(content)){
            // One Toast is reused, so a new message replaces the text of the one on screen rather
            // than queuing behind it.
            if(mToast==null&&getContext()!=null){
                mToast= Toast.makeText(getContext(),content,Toast.LENGTH_SHORT);
            }
            mToast.setText(content);
            mToast.show();
        }
    }
    private Observer<BaseResponse> mCommitObserver=new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if(baseResponse.resultSuccess()){
                // Waits 800 ms and then continues on the main thread, where the dialog, toast and
                // finish calls below run.
                Observable.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The record is looked up again inside the transaction's own Realm,
                        // because Realm objects are confined to the thread that loaded them.
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AnswerQuestions question=realm.where(AnswerQuestions.class).equalTo("id",mId).findFirst();
                                if(question!=null){
                                    question.setIsReplyed(1);
                                }
                            }
                        });
                        // The dialog closes and the activity finishes right after the transaction
                        // is queued, without waiting for it to complete.
                        hideProgressDialog();if(getActivity()!=null){
                            showToast(getResources().getString(R.string.prompt_upload_success));
                            getActivity().finish();
                        }
                    }
                });

            }else{
                // On a failed result the dialog closes and the server message is shown.
                hideProgressDialog();
                showToast(baseResponse.getErrMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            hideProgressDialog();
            if(e!=null){
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };
    private Observer<AnswerQuestions> mQuestionDetailObserver=new Observer<AnswerQuestions>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AnswerQuestions answerQuestions) {
            // A null reply is ignored and the cached record stays bound.
            if(answerQuestions!=null){
                mAnswerQuestions=answerQuestions;
                mBinding.setVariable(BR.answerQuestions,mAnswerQuestions);
                check();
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
