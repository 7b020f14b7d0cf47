/*
 * Binds a third-party sign-in identity to a student account and then logs that student in. The
 * launching intent supplies the display name, head image URL and token. The school is picked on
 * another screen and comes back through EventBus to receiveSchoolItem. The sign-in button is
 * enabled only while the school field and the student number are filled. A click validates the
 * input and calls bindThirdInfoThenLogin, whose reply reaches loginInfoMaybeObserver.
 * handleLoginInfo then accepts only student roles, caches the account in Realm and shared
 * preferences, and opens MainActivity.
 */
package com.renvira.learnstudent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.renvira.applibrary.bean.RoleTypeEnum;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.applibrary.http.bean.SchoolBean;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.ActivityRegisterThirdPartyBinding;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterThirdPartyAvtivity extends AppCompatActivity {

    /**
     * Intent extra keys the launcher sets. They are read once in getIntentInfo, and a missing
     * extra comes back as null.
     */
    public static String THIRD_LOGIN_INFO_HEAD_URL="THIRD_LOGIN_INFO_HEAD_URL";

    public static String THIRD_LOGIN_INFO_NAME="THIRD_LOGIN_INFO_NAME";

    public static String THIRD_LOGIN_INFO_TOKEN="THIRD_LOGIN_INFO_TOKEN";

    private ActivityRegisterThirdPartyBinding mBinding;

    private ProgressDialog mProgressDialog;//显示提示

    private Realm mRealm;

    /**
     * Set only by receiveSchoolItem, so it stays null until a school has been chosen.
     */
    private SchoolBean mSchoolBean;

    /**
     * Third-party token from the intent, sent unchanged as the first field of the bind request.
     */
    private String token;

    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_third_party);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.action_bind_ing));

        mRealm = Realm.getDefaultInstance();

        // Order matters: createBinding writes the placeholder name "用户", and getIntentInfo then
        // overwrites it with the name from the intent.
        createBinding();
        getIntentInfo();
        // Registered only after mBinding exists, because receiveSchoolItem writes into the bound
        // views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no school event can reach the views while the screen is being
        // torn down.
        EventBus.getDefault().unregister(this);
        // A bind reply after this no longer reaches the Realm closed here.
        mRequests.dispose();
        // Pairs with the getDefaultInstance call in onCreate, so each activity instance opens and
        // closes one Realm.
        mRealm.close();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getIntentInfo(){
        Intent intent=getIntent();
        String name=intent.getStringExtra(THIRD_LOGIN_INFO_NAME);
        mBinding.loginUsernameTv.setText(name);
        String headUrl=intent.getStringExtra(THIRD_LOGIN_INFO_HEAD_URL);
        DataBindingUtils.loadUserHead(mBinding.imageView,headUrl);

        token=intent.getStringExtra(THIRD_LOGIN_INFO_TOKEN);
    }

    private void createBinding() {
        mBinding.loginUsernameTv.setText("用户");

        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择学校
        RxView.clicks(mBinding.chooseSchoolBtn).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SwitchFragmentActivity.createChooseSchool(getBaseContext());
            }
        });
        //选择学校
        RxView.clicks(mBinding.loginEdPhone).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SwitchFragmentActivity.createChooseSchool(getBaseContext());
            }
        });
        // Both listeners re-evaluate the button after every change, including the setText done by
        // receiveSchoolItem.
        RxTextView.afterTextChangeEvents(mBinding.loginEdPhone).subscribe(
                new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent s) throws Exception {
                        initSignBtn();
                    }
                });
        RxTextView.afterTextChangeEvents(mBinding.loginEdPwd).subscribe(
                new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent s) throws Exception {
                        initSignBtn();
                    }
                });

        //登陆
        RxView.clicks(mBinding.signInBtn).throttleFirst(2,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                verifyThirdLoginInfo();
            }
        });

    }

    /**
     * Example: with a school name shown and an empty student number the button is disabled, and
     * typing one digit enables it. The name field takes no part in this check.
     */
    private void initSignBtn(){
        String schoolName = mBinding.loginEdPhone.getText().toString();
        String pwd = mBinding.loginEdPwd.getText().toString();
        if (TextUtils.isEmpty(schoolName)||TextUtils.isEmpty(pwd)){
            mBinding.signInBtn.setEnabled(false);
        }else{
            mBinding.signInBtn.setEnabled(true);
        }
    }

    /**
     * Checks run in order (network, school id, student number, name), and the first failure shows
     * its toast and stops. The name is validated only here, since it does not gate the button.
     */
    private void verifyThirdLoginInfo(){
        if (NetworkUtils.isConnected(this)) {
            String schoolNumber=mBinding.loginEdPwd.getText().toString();
            String schoolId=mSchoolBean.getId();//学校id
            String username=mBinding.loginEdName.getText().toString();
            if (schoolId.isEmpty()) {
                showToast("请先选择学校");
            } else if (schoolNumber.isEmpty()) {
                showToast("请先输入学号");
            } else if (username.isEmpty()) {
                showToast("请先输入姓名");
            } else  {
                try {
                    bindThirdInfoThenLogin();
                } catch (Exception e) {
                }
            }
        }else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * On success it hides the dialog and starts bindThirdInfoThenLogin. On error it shows the
     * throwable's message.
     */
    private MaybeObserver<BaseResponse> mVerifyThirdLoginInfoObserver=new MaybeObserver<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            hideProgress();
            try {
                bindThirdInfoThenLogin();
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            if (e!=null)
                showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * Captured right after generateSign, before the request, so handleLoginInfo stores exactly the
     * sign and timestamp pair that went with this bind.
     */
    private String mTempSign;
    private String mTempTimeStamp;

    private void bindThirdInfoThenLogin() throws Exception {
        if (NetworkUtils.isConnected(this)){
            // The dialog appears before the request, and both loginInfoMaybeObserver callbacks
            // hide it again.
            mProgressDialog.show();
            HttpMethods.generateSign();
            mTempSign = HttpMethods.getLastSign();
            mTempTimeStamp = HttpMethods.getLastTimestamp();

            String threeParty=mSchoolBean.getThreeParty();
            String schoolNumber=mBinding.loginEdPwd.getText().toString();
            String username=mBinding.loginEdName.getText().toString();
            // Arguments in order: the intent token, the literal "S", the school's getThreeParty
            // value, the student number and the name.
            HttpMethods.getInstance().
                    bindThirdLoginInfoThenLogin(loginInfoMaybeObserver,token,"S", threeParty, schoolNumber,username);
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private MaybeObserver<LoginInfo> loginInfoMaybeObserver=new MaybeObserver<LoginInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
            // Keeping the disposable lets mRequests.dispose in onDestroy stop a late reply.
            mRequests.add(d);
        }

        @Override
        public void onSuccess(LoginInfo loginInfo) {
            hideProgress();
            // A null LoginInfo only hides the dialog. Nothing is saved and the screen stays open.
            if (loginInfo!=null)
           handleLoginInfo(loginInfo);
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            if (e!=null)
                showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }

    };

    private void handleLoginInfo(LoginInfo loginInfo){
        // Any other role shows the toast and leaves the screen open, with nothing written to Realm
        // or preferences.
        if (RoleTypeEnum.getRoleType(loginInfo.getRoleType()) == RoleTypeEnum.STUDENT) {
            showToast("登录成功");
            // 缓存数据到本地
            saveToLocal(loginInfo);

            // The field named for a password holds the student number, and that text is what is
            // saved as the local password.
            String pwd=mBinding.loginEdPwd.getText().toString();

            // 保存当前用户是第一次登陆的状态
            SharePreferencesUtil.saveFirstState(this, false);
            // 保存缓存登陆名字
            SharePreferencesUtil.saveLocalUserName(this, loginInfo.getUsername());
            SharePreferencesUtil.saveLocalUserPhoto(this, loginInfo.getOtherInfo().getAvatar());
            SharePreferencesUtil.saveLocalUserPwd(this, pwd);
            SharePreferencesUtil.saveLocalUserId(this, loginInfo.getUserId());
            SharePreferencesUtil.saveLocalRoleType(this, loginInfo.getRoleType());
            // Stores the sign and timestamp captured in bindThirdInfoThenLogin together with the
            // token from the server.
            SharePreferencesUtil.saveLocalSignParams(this, mTempSign, mTempTimeStamp, loginInfo.getToken());

            //设置崩溃上报用户
            String userId = SharePreferencesUtil.getLocalUserName(this);
            if (userId != null && userId.length() > 0) {
                CrashReport.setUserId(userId);
            }

            startActivity(new Intent(this, MainActivity.class));
            // Finishing here means Back from MainActivity does not return to this bind screen.
            finish();
        }else {
            showToast("学生端只能使用学生账号登录");
        }
    }

    private void saveToLocal(final LoginInfo loginInfo) {
        // With an empty token the Realm write is skipped, but handleLoginInfo still saves all the
        // preference values.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getToken())) {
            return;
        }
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Inserts the record, or overwrites the stored one that has the same primary key.
                realm.copyToRealmOrUpdate(loginInfo);
            }
        });
    }

    /**
     * The guard lets either callback call this even when the dialog was never shown or is already
     * gone.
     */
    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posted it. The setText then
     * triggers initSignBtn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSchoolItem(SchoolBean schoolBean) {
        mSchoolBean = schoolBean;
        mBinding.loginEdPhone.setText(schoolBean.getName());
    }


    private Toast mToast;
    /**
     * One Toast is reused, so a new message replaces the text of the current toast rather than
     * queuing a second one.
     */
    private void showToast(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

}
