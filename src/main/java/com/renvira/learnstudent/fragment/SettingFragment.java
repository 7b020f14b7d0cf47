/*
 * Builds the settings screen: it inflates a bound layout, fills in the cache size and app version,
 * and wires each row to an action. The actions are changing or binding the phone, clearing the
 * cache, rating the app, checking for upgrades, logging out and opening agreement pages. User info
 * and the push setting are fetched over HTTP through field observers, and their results drive the
 * phone row and the receive-info switch. pushAllI holds the push value the server last confirmed,
 * and the switch listener, the fetch observer and the save observer together keep the switch and
 * the server in step.
 */
package com.renvira.learnstudent.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.FragmentSettingBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.TokenInvalid;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.SettingsBean;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.CommonUtil;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.AppStudent;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.utils.Constant;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFrag {
    private FragmentSettingBinding mBinding;
    /**
     * Format string read in initViewData; the clear-cache callback reuses it, so initViewData must
     * run before any cache click can be handled.
     */
    private String formatCacheSize;
    /**
     * Set in onAttach, which runs before onCreateView, so the setup steps called there can use it.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Last user info received; null until the first fetch succeeds, and while null the password
     * row shows a toast and the phone row opens binding in its unbound mode.
     */
    private UserInfo mUserInfo;
    /**
     * One toast reused for every message, so a new text replaces the one showing instead of
     * queueing behind it.
     */
    private Toast mToast;
    /**
     * Push setting the server last confirmed, through the fetch or a successful save; setSettings
     * sends a request only while the switch differs from it.
     */
    private boolean pushAllI = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    /**
     * User info is fetched again on every resume, so a phone bound or changed on another screen
     * updates the phone row on return; on first display this repeats the request made in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting,container,false);
        initToolbar(mBinding.getRoot(),true);
        setTitle(getResources().getString(R.string.setting));
        // createProgressDialog and initViewData need mContext and mBinding, and initViewData sets
        // formatCacheSize before the listeners that use it are attached.
        createProgressDialog();
        initViewData();
        initViewListener();
        getUserInfo();
        getSettings();
        return mBinding.getRoot();
    }

    private void initViewListener() {

        // throttleLast emits only the last click of each 800 ms window, so a burst of taps acts
        // once, up to 800 ms late; it runs on RxJava's computation scheduler, hence
        // observeOn(mainThread) before views are touched or activities started, the same for every
        // row below.
        RxView.clicks(mBinding.changePasswordTv)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Password change needs an active bound phone, whose number is passed to
                        // the change-password screen.
                        if (mUserInfo != null && mUserInfo.getTelephoneActive()) {
                            if (mContext != null){
                                SwitchFragmentActivity.createChangePasswordFragment(mContext, false, mUserInfo.getTelephone());
                            }
                        } else {
                            showToast("请先绑定手机");
                        }
                    }
                });

        RxView.clicks(mBinding.layoutClearCache)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Clearing runs synchronously on the main thread; the 800 ms timer then
                        // keeps the spinner up briefly and writes a fixed zero size into the label
                        // instead of measuring the cache again.
                        showProgressDialog();
                        if (mContext!=null){
                            CommonUtil.clearAllCache(mContext);
                        }

                        Observable.timer(800, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        hideProgressDialog();
                                        mBinding.cacheSizeTv.setText(String.format(formatCacheSize, "0.00M"));
                                    }
                                });
                    }
                });

        RxView.clicks(mBinding.commentTv)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + AppStudent.getInstance().getAppPackageName()));
                        // The store's web page opens only when no market app is there to open.
                        if (!goToMarket()) {
                            startActivity(intent);
                        }
                    }
                });

        RxView.clicks(mBinding.checkVersionTv)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The whole upgrade check, including any result shown to the user, is left
                        // to the Beta library.
                        Beta.checkUpgrade();
                    }
                });
        RxView.clicks(mBinding.logoutTv)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mContext!=null){
                            // Empty strings overwrite the saved sign parameters; posting
                            // TokenInvalid.INSTANCE on the default EventBus hands the rest of
                            // logout to whatever subscribes to that event.
                            SharePreferencesUtil.saveLocalSignParams(mContext,"","","");//登出清空数据
                        }
                        EventBus.getDefault().post(TokenInvalid.INSTANCE);
                    }
                });

        RxView.clicks(mBinding.phoneBindingLl)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A bound phone opens the bind screen with false and the current number;
                        // otherwise it opens with true and an empty number.
                        if (mUserInfo != null && mUserInfo.getTelephoneActive()) {
                            if (mContext != null){
                                SwitchFragmentActivity.createBindPhone(mContext,
                                        false, mUserInfo.getTelephone());
                            }
                        } else {
                            if (mContext != null){
                                SwitchFragmentActivity.createBindPhone(mContext, true, "");
                            }
                        }
                    }
                });

        RxView.clicks(mBinding.accountCancellationTv)
                .throttleLast(800, TimeUnit.MILLISECONDS)//防止重复点击
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                          // Only an informational dialog is shown; its button dismisses it and
                          // nothing else happens.
                          new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.setting_account_cancallation_tips).
                                         setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialogInterface, int i) {
                                 dialogInterface.dismiss();
                             }
                         })
                        .create().show();
                    }
                });


        // The listener fires for programmatic setChecked calls too; setSettings ignores those
        // because they set the switch equal to pushAllI.
        mBinding.receiveInfoSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSettings();
            }
        });
        mBinding.registerAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebViewActivity reads the page address and the title from the url and title
                // extras.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Constant.REGISTER_AGREEMENT_URL);
                intent.putExtra("title", getResources().getString(R.string.prompt_register_scheme_title));
                startActivity(intent);
            }
        });

        mBinding.privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", Constant.PRIVACY_URL);
                intent.putExtra("title", getResources().getString(R.string.prompt_privacy_scheme_title));
                startActivity(intent);
            }
        });
    }

    private void getSettings() {
        // Without context or network the setting is not fetched and the switch keeps its layout
        // default; the result of a fetch arrives in settingsBeanObserver.
        if (mContext != null && NetworkUtils.isConnected(mContext)) {
            HttpMethods.getInstance().getSettings(settingsBeanObserver,
                    HttpMethods.getNewSignParams(mContext));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private void setSettings() {
        // Example: pushAllI is false and the user turns the switch on, so pushAll is 1 and a save
        // is sent; turning it off again before the response matches pushAllI and sends nothing.
        int  pushAll = mBinding.receiveInfoSw.isChecked() ? 1 : 0 ;
        if (pushAllI != mBinding.receiveInfoSw.isChecked()) {
            if (mContext != null && NetworkUtils.isConnected(mContext)) {
                HttpMethods.getInstance().setSettings(setSettingsBeanObserver,pushAll, HttpMethods.getNewSignParams(mContext));
            }else {
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }


    private Observer<SettingsBean> settingsBeanObserver = new Observer<SettingsBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(SettingsBean settingsBean) {
            if (null != settingsBean) {
                // Any nonzero pushAll counts as on; pushAllI is set before setChecked so the
                // listener's setSettings call finds no difference and sends no save.
                pushAllI = settingsBean.getPushAll() == 0 ? false : true;
                mBinding.receiveInfoSw.setChecked(pushAllI);
            }

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    private Observer<BaseResponse<String>> setSettingsBeanObserver = new Observer<BaseResponse<String>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse<String> settingsBean) {
            if (null != settingsBean) {
                // "0000" is the success code; the server now holds the value sent, the opposite of
                // pushAllI. A switch moved again in the meantime is then sent by setSettings.
                if(settingsBean.getErrCode().equals(BaseResponse.SUCCESS)) {//成功
                    pushAllI = !pushAllI;
                    showToast("修改成功！");
                    setSettings();
                }else {//失败
                    // Reverting fires the switch listener again, but the switch now equals
                    // pushAllI, so no request goes out.
                    mBinding.receiveInfoSw.setChecked(pushAllI);
                    showToast("修改失败："+settingsBean.getErrMsg());
                }

            }

        }



        @Override
        public void onError(Throwable e) {
            // As a refused change: the switch goes back to the confirmed value.
            mBinding.receiveInfoSw.setChecked(pushAllI);
            showToast("修改失败："+e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private void getUserInfo() {
        if (mContext != null && NetworkUtils.isConnected(mContext)) {
            // Skipped without a toast when offline; a response reaches mUserInfoObserver, which
            // stores the user and updates the phone row.
            HttpMethods.getInstance().getUserInfo(mUserInfoObserver, HttpMethods.getNewSignParams(mContext));
        }
    }

    private Observer<UserInfo> mUserInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(UserInfo userInfo) {
            if (null != userInfo) {
                mUserInfo = userInfo;
                if (mUserInfo.getTelephoneActive()) {
                    // An 11-digit number keeps its first three digits and those from index 7 on,
                    // the last four, with four asterisks between; an unbound account leaves the
                    // row text unchanged.
                    String phone = "已绑定" + mUserInfo.getTelephone().substring(0, 3) + "****" + mUserInfo.getTelephone().substring(7);
                    mBinding.phoneBindingTv.setText(phone);
                    mBinding.phoneBindingTv.setTextColor(Color.RED);
                }
            }

        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {

        }
    };

    private void showToast(@NonNull String msg) {
        // Messages are dropped while the fragment is being removed or is detached, without
        // context, or when empty; the toast is created with the first message and afterwards only
        // its text changes.
        if (!isRemoving()&&!isDetached()&&mContext!=null&&!TextUtils.isEmpty(msg)) {
            if (mToast == null && mContext!=null) {
                mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }


    @SuppressLint("SetTextI18n")
    private void initViewData() {
        formatCacheSize = getResources().getString(R.string.format_cache_size);
        // The format string receives the size string that getTotalCacheSize returns.
        mBinding.cacheSizeTv.setText(String.format(formatCacheSize, CommonUtil.getTotalCacheSize(mContext)));
        String version = getResources().getString(R.string.setting_cur_version_f);
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info;
        try {
            // The ICP row is shown only when this package lookup succeeds; on
            // NameNotFoundException the version label keeps its layout text.
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = String.format(version, info.versionName);
            mBinding.checkVersionTv.setText(version);
            mBinding.icpNumberTv.setVisibility(View.VISIBLE);
            mBinding.icpNumberTv.setText(R.string.icp_number);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    private void createProgressDialog() {

        // The dialog is built only once, while the cancel listener is set on every call and
        // replaces the earlier one; after a back-press cancel the timer's hideProgressDialog finds
        // it no longer showing.
        if (mProgressDialog == null) {

            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setMessage("正在清除缓存...");
        }

        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    private void showProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public boolean goToMarket() {
        // When no app handles the market: scheme, ActivityNotFoundException is caught and false
        // is returned.
        Uri uri = Uri.parse("market://details?id=com.renvira.learn");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Returning true means some activity accepted the intent, and the rating click then
            // skips the web page.
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
