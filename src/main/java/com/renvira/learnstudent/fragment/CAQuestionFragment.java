/*
 * Runs a timed quiz used for attendance sign-in. Once the inherited refreshQuestionState delivers
 * a question set through getQuestionObserver, questions are shown one at a time. Each correct tap
 * on one of four radio options advances qIndex, and the start button is enabled only after the
 * last question is answered correctly, so that sign() can submit. The inner Handler redraws the
 * countdown on each message and leaves the screen once timeSec reaches zero. It also periodically
 * asks refreshStateTime to push a fresh remaining time into refreshObserver. timeSec, handler and
 * onOff belong to BaseCAFrag and are shared by all these callbacks.
 */
package com.renvira.learnstudent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.http.bean.CAInfo;
import com.renvira.applibrary.http.bean.CATime;
import com.renvira.applibrary.http.bean.ChoiceQuestion;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.FragmentCaQuestionBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CAQuestionFragment extends BaseCAFrag {
    private FragmentCaQuestionBinding mBinding;
    private List<ChoiceQuestion> questions;
    /**
     * Position in questions of the question on screen. -1 means no quiz is running, either because
     * it has not loaded yet or because it is finished, and selectChoice then ignores taps.
     */
    private int qIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned here, before any view exists, so the inherited handler field refers to this
        // fragment's Handler, whose handleMessage redraws the countdown.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        stopThread();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ca_question, container, false);
        initToolbar(mBinding.getRoot(),true);
        setTitle("做题签到");
        mBinding.timeTv.setText("倒计时："+getTimeDescribe());
        // Stays disabled until the last question is answered correctly, and getQuestionObserver
        // disables it again whenever a new question set arrives.
        mBinding.startBtn.setEnabled(false);

        // Each radio passes its fixed position, 0 to 3, which selectChoice compares with the
        // question's answer index.
        RxView.clicks(mBinding.radio0)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectChoice(0);
                    }
                });

        RxView.clicks(mBinding.radio1)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectChoice(1);
                    }
                });
        RxView.clicks(mBinding.radio2)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectChoice(2);
                    }
                });
        RxView.clicks(mBinding.radio3)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        selectChoice(3);
                    }
                });
        RxView.clicks(mBinding.startBtn)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sign();
                    }
                });

        // The list arrives asynchronously in getQuestionObserver.onNext. Until then questions is
        // null and option taps do nothing.
        refreshQuestionState(getQuestionObserver);

        return mBinding.getRoot();
    }

    private void selectChoice(int index){
        //如果签到已经结束或者还未开始
        if(questions==null||qIndex<0) return;
        ChoiceQuestion question = questions.get(qIndex);
        // getAnswer is an index into getOps, the same scale as the radio positions, which is why
        // the wrong-answer toast can look up the option text with it.
        if(question.getAnswer() == index){
            showToast("正确");
            // Example: with three questions, a correct answer at qIndex 2 resets qIndex to -1.
            // Later option taps are then ignored and the sign-in button is the only action left.
            if (qIndex >= questions.size() - 1) {
                qIndex = -1;
                //题目做完，让用户可点击-快速签到按钮
                mBinding.startBtn.setEnabled(true);
            }else {
                nextQuestion();
            }
        }else {
            // A wrong choice leaves qIndex unchanged, so the user must retry the same question.
            showToast("正确答案是："+question.getOps().get(question.getAnswer()));
        }
    }

    private void sign(){
        // Sends the remaining seconds as text, together with the constant 1, to the inherited
        // signAttendance.
        signAttendance(1, String.valueOf(timeSec));
    }

    //显示下一道题目
    private void nextQuestion(){
        qIndex++;
        // Expects qIndex + 1 to be inside the list and each question to have at least four
        // options, otherwise get throws IndexOutOfBoundsException. An empty content list would
        // fail here on the first call.
        ChoiceQuestion question = questions.get(qIndex);
        mBinding.questionTv.setText(question.getTitle());
        //清除之前选项的选中状态
        mBinding.radio0.setChecked(false);
        mBinding.radio1.setChecked(false);
        mBinding.radio2.setChecked(false);
        mBinding.radio3.setChecked(false);
        //重新设置选项描述和值
        mBinding.radio0.setText(question.getOps().get(0));
        mBinding.radio1.setText(question.getOps().get(1));
        mBinding.radio2.setText(question.getOps().get(2));
        mBinding.radio3.setText(question.getOps().get(3));
    }


    //获取当前签到的题目信息，并显示倒计时
    private Observer<CAInfo<List<ChoiceQuestion>>> getQuestionObserver = new Observer<CAInfo<List<ChoiceQuestion>>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CAInfo<List<ChoiceQuestion>> listCAInfo) {
            // A null payload changes nothing, so any quiz in progress stays as it was.
            if(listCAInfo!=null){
                //重新设置总时间
                timeSec = listCAInfo.getTime();
                //设置倒计时
                mBinding.timeTv.setText("倒计时："+ getTimeDescribe());
                //设置题目
                questions = listCAInfo.getContent();
                // Reset to -1 so that the nextQuestion call below lands on index 0, restarting the
                // quiz from the first question of the new set.
                qIndex = -1;
                //开始计时
                onOff = true;
                //禁用“快速签到按钮”
                mBinding.startBtn.setEnabled(false);
                //下一题
                nextQuestion();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    //刷新剩余时间
    private Observer<CATime> refreshObserver = new Observer<CATime>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CATime time) {
            if(time!=null){
                // Only the remaining time is replaced. The questions and the user's progress
                // through them are untouched.
                timeSec = time.getTime();
                mBinding.timeTv.setText("倒计时："+ getTimeDescribe());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    class Handler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            mBinding.timeTv.setText("倒计时："+ getTimeDescribe());
            // onNavigationClick with null is the inherited back action. The refresh check below
            // still runs in the same message.
            if(timeSec<=0){//随堂签到结束，自动退出
                onNavigationClick(null);
            }
            // Checking for a remainder of 1 fires the refresh once per REFRESH_INTERVAL values of
            // timeSec rather than on every message, so the server's value corrects timeSec only
            // periodically.
            if(timeSec%REFRESH_INTERVAL == 1){//每过五秒检测当前签到信息
                refreshStateTime(refreshObserver);
            }
            super.handleMessage(msg);
        }
    }

    @Override
    Context getHostContext() {
        // Supplies the fragment's own context to the base class. It is null while the fragment is
        // not attached.
        return getContext();
    }

}
