/*
 * Lets a student sign in either with a phone number and password or through WeChat authorization,
 * then stores the session and opens MainActivity. onCreate jumps straight to MainActivity when a
 * token is saved and the first flag is cleared. Otherwise createBinding wires RxBinding streams
 * for password visibility, field checks and throttled buttons, initInputData refills the last
 * credentials, and configSpanableString turns two agreement titles into links. Both login paths
 * end in handleLoginInfo, which rejects non-student roles and writes the result to Realm and
 * preferences. Request subscriptions collect in mLoginDisposables, which onDestroy disposes before
 * it closes the Realm.
 */
package com.renvira.learnstudent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.renvira.applibrary.bean.RoleTypeEnum;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.ActivityLoginStuBinding;
import com.renvira.learnstudent.utils.Constant;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 *
 */
public class LoginActivity extends AppCompatActivity {
    private Toast mToast;
    private ProgressDialog mProgressDialog;
    private Realm mRealm;
    private ActivityLoginStuBinding mBinding;
    /**
     * These hold the signature and timestamp captured in commit; handleLoginInfo saves them with
     * the returned token. On the WeChat path they keep whatever an earlier password attempt set,
     * or null if there was none.
     */
    private String mTempSign, mTempTimeStamp;
    /**
     * Every login request adds its Disposable here in onSubscribe, so a single dispose call
     * cancels all of them.
     */
    private final CompositeDisposable mLoginDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /*先判断是否存过token,存过token则跳转,没存过则在框里写入内容*/
        if (!TextUtils.isEmpty(SharePreferencesUtil.getLocalToken(this))) {
            // The auto-skip needs both a saved token and a cleared first flag, and handleLoginInfo
            // sets both. onCreate still runs to the end after finish.
            if (!SharePreferencesUtil.isFirst(this)) {
                String local_user_name = SharePreferencesUtil.getLocalUserName(this);
                if (local_user_name != null && local_user_name.length() > 0) {
                    CrashReport.setUserId(local_user_name);
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // saveToLocal needs this Realm instance, and onDestroy closes it.
        mRealm = Realm.getDefaultInstance();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_stu);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.action_sign_in_ing));

        createBinding();
        initInputData();
        // The HTML text must be set before configSpanableString, because that method reads this
        // text to find the agreement titles.
        mBinding.registerSchemeTv.setText(Html.fromHtml(getResources().getString(R.string.prompt_register_scheme)));
        configSpanableString();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消进行中的登录请求，其回复不再写入下面关闭的Realm
        mLoginDisposables.dispose();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    private void createBinding() {
        RxCompoundButton.checkedChanges(mBinding.pasdShowCb).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isChecked) throws Exception {
                mBinding.loginEdPwd.requestFocus();
                if (isChecked) {
                    mBinding.loginEdPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mBinding.loginEdPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // 密码框光标移动
                Editable editable = mBinding.loginEdPwd.getText();
                // The cursor is put back at the end of the password after the transformation
                // method is swapped.
                Selection.setSelection(editable, editable.length());
            }
        });
        mBinding.toolbarTitle.setText(getString(R.string.app_name));
        mBinding.timeTv.setText(getString(R.string.action_register));
        //进入注册界面
        RxView.clicks(mBinding.timeTv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

            }
        });
        RxTextView.afterTextChangeEvents(mBinding.loginEdPhone).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                // Both fields re-run initSignBtn, so the sign-in button is enabled only while both
                // fields are non-empty.
                initSignBtn();
            }
        });
        RxTextView.afterTextChangeEvents(mBinding.loginEdPwd).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                initSignBtn();
            }
        });

        RxView.clicks(mBinding.signInBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                commit();
            }
        });

        RxView.clicks(mBinding.loginProblemTv).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SwitchFragmentActivity.createChangePasswordFragment(getBaseContext(), true,"");
            }
        });

        RxView.clicks(mBinding.wechatLoginBtn).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                authorize();
            }
        });


        mBinding.loginEdPhone.requestFocus();
    }

    void configSpanableString(){
        if (mBinding.registerSchemeTv == null) {
            return ;
        }
        String tips = mBinding.registerSchemeTv.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(tips);
        //注册协议
        int s1 = tips.indexOf("《秩课堂用户协议》");
        // Each title is 9 characters including the brackets; a title starting at index 10 gets a
        // span covering 10 up to, but not including, 19.
        int e1 = s1 + 9;
        int s2 = tips.indexOf("《秩课堂隐私协议》");
        int e2 = s2 + 9;
        // If either title is missing, the text stays plain with no links. The end offsets are
        // computed first but only used after this check.
        if (s1 < 0 || s2 < 0) {
            return;
        }

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constant.REGISTER_AGREEMENT_URL);
                intent.putExtra("title", getResources().getString(R.string.prompt_register_scheme_title));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#349DFF"));
                ds.setUnderlineText(false);
            }
        }, s1, e1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", Constant.PRIVACY_URL);
                intent.putExtra("title", getResources().getString(R.string.prompt_privacy_scheme_title));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#349DFF"));
                ds.setUnderlineText(false);
            }
        }, s2, e2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBinding.registerSchemeTv.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would receive no
        // clicks.
        mBinding.registerSchemeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initInputData() {
        //初始化输入框内容,为上次登录的信息
        String phone = SharePreferencesUtil.getLocalUserName(this);
        String pwd = SharePreferencesUtil.getLocalUserPwd(this);
        String photo = SharePreferencesUtil.getLocalUserPhoto(this);

        // All three values must be present; if any is empty, for example a missing photo, the
        // fields start out blank.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(photo)) {
            mBinding.setVariable(BR.name, phone);
            mBinding.setVariable(BR.password, pwd);
            DataBindingUtils.loadUserHead(mBinding.imageView, photo);
        }

    }

    private void initSignBtn() {
        String s_phone = mBinding.loginEdPhone.getText().toString();
        String s_pwd = mBinding.loginEdPwd.getText().toString();
        // The button is enabled only when both fields are non-empty.
        if (!TextUtils.isEmpty(s_phone) && !TextUtils.isEmpty(s_pwd)) {
            mBinding.signInBtn.setEnabled(true);
        } else {
            mBinding.signInBtn.setEnabled(false);
        }
    }

    //秩课堂账号登录
    private void commit() throws Exception {
        // Both login paths refuse to run until the privacy checkbox is ticked.
        if(!mBinding.registerCheckPrivacy.isChecked()){
            showToast(getString(R.string.prompt_check_register_scheme_tips));
            return;
        }
        // Moving focus onto the button takes it away from the edit fields.
        mBinding.signInBtn.setFocusableInTouchMode(true);
        mBinding.signInBtn.setFocusable(true);
        mBinding.signInBtn.requestFocus();

        String phone = mBinding.loginEdPhone.getText().toString();
        String pwd = mBinding.loginEdPwd.getText().toString();

        if (NetworkUtils.isConnected(this)) {
            // generateSign must run first, because the two getters read the values it has just
            // produced. If the signature is empty, nothing happens: no dialog and no request.
            HttpMethods.generateSign();
            mTempSign = HttpMethods.getLastSign();
            mTempTimeStamp = HttpMethods.getLastTimestamp();
            if (!TextUtils.isEmpty(mTempSign)) {
                mProgressDialog.show();
                // The reply goes to mLoginInfoObserver, which hides the dialog before handling it.
                HttpMethods.getInstance().login(mLoginInfoObserver, phone, pwd, mTempSign, mTempTimeStamp);
            }
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    //微信账号登录
    private void authorize() throws Exception {
        if(!mBinding.registerCheckPrivacy.isChecked()){
            showToast(getString(R.string.prompt_check_register_scheme_tips));
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // showUser starts the WeChat authorization, and the outcome arrives in the listener set
        // here.
        ShareSDK.setActivity(this);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> data) {

                // mPlatDB and mOpenId are kept so that skipToRegisterThirdActivity can pass the
                // WeChat name, avatar and open id on to the binding screen.
                mPlatDB = platform.getDb();
                final String openId = (String) data.get("openid");
                mOpenId = openId;
                // 回到主线程执行第三方登录
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        executeThirdLogin(openId);
                    }
                });

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast(throwable.toString());

            }

            @Override
            public void onCancel(Platform platform, int i) {
                // showToast re-posts itself to the main thread, so these SDK callbacks can call it
                // directly.
                showToast("您已取消了微信登录");
            }
        });
        wechat.showUser(null);


    }

    String mOpenId;
    PlatformDb mPlatDB;

    //第三方登录
    private void executeThirdLogin(String openId) {

        if (NetworkUtils.isConnected(this)) {
            // The reply goes to mLoginInfoMaybeObserver. No progress dialog is shown on this path,
            // so the hideProgress calls there only act if a dialog is already showing.
            HttpMethods.getInstance().thirdLogin(mLoginInfoMaybeObserver, openId, "S");
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private MaybeObserver<LoginInfo> mLoginInfoMaybeObserver = new MaybeObserver<LoginInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
            mLoginDisposables.add(d);
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            hideProgress();
            if (loginInfo != null) {
                handleLoginInfo(loginInfo);
            }
        }

        @Override
        public void onError(Throwable e) {
            // An error whose message is exactly 8201 opens the binding screen without dismissing
            // progress; every other error dismisses it and shows its message.
            if (e != null && "8201".equals(e.getMessage())) {
                skipToRegisterThirdActivity();
            } else {
                hideProgress();
                if (e != null) {
                    showToast(e.getMessage());
                }
            }
        }

        @Override
        public void onComplete() {

        }
    };

    //进入绑定信息
    private void skipToRegisterThirdActivity() {
        showToast("请先绑定用户信息");
        Intent intent = new Intent(this, RegisterThirdPartyAvtivity.class);
        // This relies on mPlatDB and mOpenId, which onComplete sets before it schedules
        // executeThirdLogin.
        intent.putExtra(RegisterThirdPartyAvtivity.THIRD_LOGIN_INFO_NAME, mPlatDB.getUserName());
        intent.putExtra(RegisterThirdPartyAvtivity.THIRD_LOGIN_INFO_HEAD_URL, mPlatDB.getUserIcon());
        intent.putExtra(RegisterThirdPartyAvtivity.THIRD_LOGIN_INFO_TOKEN, mOpenId);
        startActivity(intent);
    }

    private Observer<LoginInfo> mLoginInfoObserver = new Observer<LoginInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
            mLoginDisposables.add(d);
        }

        @Override
        public void onNext(LoginInfo loginInfo) {
            // A null result only dismisses the dialog; a non-null result goes on to
            // handleLoginInfo.
            hideProgress();
            if (loginInfo != null) {
                handleLoginInfo(loginInfo);
            }
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            if (e != null) {
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 处理登录返回的消息
     *
     * @param loginInfo 登录返回的信息
     */
    private void handleLoginInfo(LoginInfo loginInfo) {
        // For a non-student role the method shows a toast and stops, so nothing is saved and the
        // user stays on this screen.
        if (RoleTypeEnum.getRoleType(loginInfo.getRoleType()) != RoleTypeEnum.STUDENT) {
            showToast("学生端只能使用学生账号登录");
            return;
        }

        saveToLocal(loginInfo);
        // The password comes from the field, so on the WeChat path it saves whatever the field
        // currently holds.
        String pwd = mBinding.loginEdPwd.getText().toString();

        //存入最新的环境信息
        SharePreferencesUtil.saveFirstState(this, false);
        SharePreferencesUtil.saveLocalUserName(this, loginInfo.getUsername());
        SharePreferencesUtil.saveLocalUserPhoto(this, loginInfo.getOtherInfo().getAvatar());
        SharePreferencesUtil.saveLocalUserPwd(this, pwd);
        SharePreferencesUtil.saveLocalUserId(this, loginInfo.getUserId());
        SharePreferencesUtil.saveLocalRoleType(this, loginInfo.getRoleType());
        SharePreferencesUtil.saveLocalSignParams(this, mTempSign, mTempTimeStamp, loginInfo.getToken());

        //设置用户的唯一Id
        String local_user_name = SharePreferencesUtil.getLocalUserName(this);
        if (local_user_name != null && local_user_name.length() > 0) {
            CrashReport.setUserId(local_user_name);
        }

        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 关闭提示框
     */
    private void hideProgress() {
        // The dialog is dismissed only while it is showing, so calling this again or without a
        // dialog does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     *
     * @param msg 提示内容
     */
    private void showToast(final String msg) {
        // 第三方登录的回调在其自己的线程上：回到主线程提示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The re-posted call runs on the main thread, so the looper check passes on
                    // the second entry.
                    showToast(msg);
                }
            });
            return;
        }
        // A single Toast is created lazily and then reused, with only its text changed on each
        // call.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    private void saveToLocal(final LoginInfo loginInfo) {
        // Nothing is written to Realm when the token is empty, but the caller still writes the
        // preference values.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getToken())) return;
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // This inserts the LoginInfo, or overwrites the stored object that has the same
                // primary key.
                realm.copyToRealmOrUpdate(loginInfo);
            }
        });
    }

}
