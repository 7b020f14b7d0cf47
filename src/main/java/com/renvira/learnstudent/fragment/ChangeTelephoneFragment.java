/*
 * Handles either binding a phone number (NEW_PHONE true, the default) or starting a change of the
 * bound number (false), chosen by the arguments read in onCreate. In bind mode the user types a
 * number, sendYzmTv has the server text a code to it, and okBtn verifies the typed code against
 * that number. In change mode telephoneEt holds the code, the code goes to the already bound
 * phone, and a verified code opens the bind screen. A background thread ticks timeLeft down each
 * second and posts to Handler, which redraws the resend label.
 */
package com.renvira.learnstudent.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.FragmentChangeTelephoneBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChangeTelephoneFragment extends BaseFrag implements Runnable{
    /**
     * Argument keys: PHONE_NUMBER is the number that verifyYzm sends with the code, and NEW_PHONE
     * selects bind mode (true) or change mode (false).
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String NEW_PHONE = "new_phone";
    private FragmentChangeTelephoneBinding mBinding;
    /**
     * Empty until set from the arguments, or from telephoneEt in setPhoneFirst. In change mode it
     * keeps the argument value for verification.
     */
    private String phoneNumber = "";
    private boolean newPhone = true;
    private ProgressDialog mProgressDialog;//提交中加载框
    private Toast mToast;
    /**
     * Seconds left before another code may be requested, with -1 meaning idle. It is set to 60 on
     * a successful send, decremented by run, and read by the send click handler and by Handler.
     */
    private int timeLeft = -1;
    private Handler handler;
    private Thread countdown;//倒计时线程，onDestroy 时中断
    /**
     * Set when change mode hands off to the bind screen, so that coming back to this fragment
     * closes it in onResume.
     */
    private boolean closeAfterResume = false;


    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationClick(View v) {
        if (getActivity()!=null){
            // Finishes the whole host activity rather than popping a back-stack entry.
            getActivity().finish();
        }
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        Bundle arguments = getArguments();
        if(arguments!=null){
            newPhone = arguments.getBoolean(NEW_PHONE,true);
            phoneNumber = arguments.getString(PHONE_NUMBER,"");
        }
        // The thread runs for the fragment's whole life, but it only counts and posts while
        // timeLeft is 0 or more.
        countdown = new Thread(this);
        countdown.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdown.interrupt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_telephone, container, false);
        initToolbar(mBinding.getRoot(),true);
        if (newPhone){
            setTitle("绑定手机");
            mBinding.okBtn.setText("绑定手机");
        }else {
            setTitle("更换绑定手机");
            // In change mode telephoneEt is reused as the code input, so it switches to plain text
            // input and the separate code field is hidden.
            mBinding.telephoneEt.setInputType(InputType.TYPE_CLASS_TEXT);
            mBinding.telephoneEt.setHint("请输入短信发送的验证码");
            //验证码
            mBinding.yzmEt.setVisibility(View.GONE);
            mBinding.okBtn.setText("更换绑定手机");
        }
        //新手机登录密码
        mBinding.passwordEt.setVisibility(View.GONE);
        //确认密码
        mBinding.password2Et.setVisibility(View.GONE);
        createProgressDialog();

        RxView.clicks(mBinding.sendYzmTv)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A new request is ignored while a countdown runs, that is while timeLeft
                        // is 0 or more. The 2-second throttle only guards against double taps.
                        if (timeLeft<0){
                            if (newPhone){
                                setPhoneFirst();
                            }else {
                                getYzm();
                            }
                        }
                    }
                });

        RxView.clicks(mBinding.okBtn)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Bind mode reads the code from yzmEt. Change mode reads it from
                        // telephoneEt, because that field holds the code there.
                        if (newPhone){
                            verifyYzm(mBinding.yzmEt);
                        }else {
                            verifyYzm(mBinding.telephoneEt);
                        }
                    }
                });
        return mBinding.getRoot();
    }

    private void setPhoneFirst(){
        // Only emptiness is checked here. The number's format is left to the server, and onError
        // shows the server's error message.
        if (!TextUtils.isEmpty(mBinding.telephoneEt.getText())){
            phoneNumber = mBinding.telephoneEt.getText().toString();
            if (NetworkUtils.isConnected(getContext())){
                HttpMethods.getInstance().setPhoneFirst(setPhoneFirstObserver,phoneNumber,HttpMethods.getNewSignParams(getContext()));
            }else {
                showToast(getResources().getString(R.string.error_net2));
            }
        }else {
            showToast("请先输入正确的手机号");
        }
    }

    /**
     * 获取验证码
     */
    private void getYzm(){
        if (NetworkUtils.isConnected(getContext())){
            // No number is passed. The request carries only the signed parameters, and the code
            // goes to the phone already bound.
            HttpMethods.getInstance().setPhoneSecond(getYzmObserver,HttpMethods.getNewSignParams(getContext()));
        }else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * 验证验证码
     */
    private void verifyYzm(EditText codeEt){
        if (!TextUtils.isEmpty(codeEt.getText())){
            if (NetworkUtils.isConnected(getContext())){
                // phoneNumber is the number typed in setPhoneFirst in bind mode, or the argument
                // value in change mode, which is empty if none was passed.
                HttpMethods.getInstance().verifyYzm(verifyYzmObserver, phoneNumber, codeEt.getText().toString(), HttpMethods.getNewSignParams(getContext()));
            }else {
                showToast(getResources().getString(R.string.error_net2));
            }
        }else {
            showToast("请先输入验证码");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // closeAfterResume is set only after the bind screen is launched, so this finishes the
        // change screen when the user returns from it.
        if(closeAfterResume){
            onNavigationClick(null);
        }
    }

    /**
     * 设置新手机（绑定手机时，或暂时绑定的手机）发送验证码
     */
    private Observer<String> setPhoneFirstObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            if (s!=null&&!s.isEmpty()){
                // The server's non-empty reply is the number the code was sent to. An empty or
                // null reply starts no countdown.
                timeLeft = 60;
                showToast("已发送短信验证码至"+s);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors with no message, or that arrive after the fragment is no longer added, are
            // dropped without a toast.
            if (e!=null&&e.getMessage()!=null&&!e.getMessage().isEmpty()&&isAdded()){
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * 要求获取验证码
     */
    private Observer<Boolean> getYzmObserver = new Observer<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Boolean ok) {
            if (ok!=null){
                // The countdown starts for any non-null reply, even false. Only true shows the
                // confirmation toast.
                timeLeft = 60;
                if(ok){
                    showToast("已发送短信验证码至绑定的手机");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e!=null&&e.getMessage()!=null&&!e.getMessage().isEmpty()&&isAdded()){
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * 验证验证码
     */
    private Observer<String> verifyYzmObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            if (s!=null&&!s.isEmpty()){
                if (newPhone){
                    showToast("成功绑定手机");
                    onNavigationClick(null);
                }else {
                    // The flag is set before launching so that onResume closes this screen once
                    // the bind screen returns. The bind screen opens in new-phone mode with an
                    // empty number.
                    closeAfterResume = true;
                    SwitchFragmentActivity.createBindPhone(getContext(),true, "");
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e!=null&&e.getMessage()!=null&&!e.getMessage().isEmpty()&&isAdded()){
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };


    @Override
    public void run() {
        while (true){
            try {
                Thread.sleep(1000);
                // Trace: after a send, timeLeft is 60. Each second it drops by one and a message
                // is posted, so the label reads 59s down to 0s. The tick from 0 makes it -1 and
                // posts one last message, which restores the send label. Later ticks post nothing.
                if (timeLeft>=0){
                    timeLeft--;
                    if(handler!=null){
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (InterruptedException e) {
                // Interrupted at onDestroy: the countdown ends with the screen.
                return;
            }
        }
    }

    private void createProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getResources().getString(
                R.string.prompt_submission));
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void showProgressDialog(){
        if(mProgressDialog!=null&&!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog(){
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    private void showToast(String msg){
        // Toasts are skipped for empty text, or when the fragment is leaving or has no context, so
        // late network callbacks show nothing.
        if(!isRemoving()&&!isDetached()&&getContext()!=null&&!TextUtils.isEmpty(msg)){
            // A single Toast is reused and its text replaced, so a new message overrides the one
            // on screen instead of queuing behind it.
            if(mToast==null){
                mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }

    //更新验证码获取的倒计时
    class Handler extends android.os.Handler{
        /**
         * The handler is created in onCreate on the main thread, so this runs there and may touch
         * views even though the messages come from the countdown thread. It reads timeLeft after
         * run has already decremented it.
         */
        @Override
        public void handleMessage(Message msg) {
            if (timeLeft>=0){
                mBinding.sendYzmTv.setText(String.valueOf(timeLeft) +"s后获取");
                mBinding.sendYzmTv.setTextColor(Color.GRAY);
            }else {
                mBinding.sendYzmTv.setText("发送验证码");
                mBinding.sendYzmTv.setTextColor(Color.parseColor("#0177d7"));
            }
            super.handleMessage(msg);
        }
    }
}
