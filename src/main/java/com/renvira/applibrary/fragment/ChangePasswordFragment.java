/*
 * Screen that resets the password by SMS code: the user asks for a code, waits out a 60-second
 * resend lock, then submits phone, code and a password typed twice. Arguments read in onCreate
 * decide whether the phone field is editable and which title onCreateView shows. Both buttons are
 * throttled click streams that validate input locally, check the network, show one shared progress
 * dialog and call HttpMethods. mRequireObserver and mResetObserver dismiss that dialog and, on
 * success, start the countdown or close the screen through BaseFrag's onNavigationClick.
 */
package com.renvira.applibrary.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.R;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.utils.CommonUtil;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Forgot or change password: phone, SMS code, new password twice. need_phone (opened from login)
 * lets the user type the phone; otherwise phone_number, the bound phone, is used as it is. On
 * success the host activity closes.
 */
public class ChangePasswordFragment extends BaseFrag {
    /**
     * Accepts exactly 11 digits beginning with 1: 10000000000 matches, while the 10-digit
     * 1000000000, or anything with spaces or a plus sign, fails.
     */
    private static final String PHONE_REGEX = "^(1[0-9]{2})\\d{8}$";
    /**
     * Defaults to true when no arguments are given, so the phone field stays editable.
     */
    private boolean needPhone = true;
    private String phoneNumber = "";
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private EditText mPasswordEt;
    private EditText mPassword2Et;
    private TextView mSendCodeTv;
    private ProgressDialog mProgressDialog;
    /**
     * Held so onDestroyView can stop the ticks; null until the first code is sent.
     */
    private Disposable mCountDown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            needPhone = arguments.getBoolean("need_phone", true);
            phoneNumber = arguments.getString("phone_number", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        initToolbar(view, true);
        // The title depends on needPhone, so onCreate must have read the arguments before this
        // runs.
        setTitle(getString(needPhone ? R.string.title_forget_password : R.string.title_change_password));
        mPhoneEt = view.findViewById(R.id.phone_et);
        mCodeEt = view.findViewById(R.id.code_et);
        mPasswordEt = view.findViewById(R.id.password_et);
        mPassword2Et = view.findViewById(R.id.password2_et);
        mSendCodeTv = view.findViewById(R.id.send_code_tv);
        Button okBtn = view.findViewById(R.id.ok_btn);
        // With a known phone the field is filled and disabled, so requireCode and resetPassword
        // still read that number back from the field.
        if (!needPhone) {
            mPhoneEt.setText(phoneNumber);
            mPhoneEt.setEnabled(false);
        }
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getString(R.string.prompt_submission));
        // Keeps a tap outside from hiding the dialog while a request runs.
        mProgressDialog.setCanceledOnTouchOutside(false);

        RxView.clicks(mSendCodeTv)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requireCode();
                    }
                });
        RxView.clicks(okBtn)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒钟内只允许点击 1次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        resetPassword();
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no code was ever requested; disposing stops ticks that would otherwise set
        // text on a view that is gone.
        if (mCountDown != null) {
            mCountDown.dispose();
        }
    }

    private void requireCode() {
        String phone = mPhoneEt.getText().toString();
        // The format is checked before the network, so a malformed number never reaches the
        // request and only the format toast shows.
        if (!phone.matches(PHONE_REGEX)) {
            showToast(getString(R.string.prompt_telephone_verity_error));
        } else if (NetworkUtils.isConnected(getContext())) {
            mProgressDialog.show();
            HttpMethods.getInstance().requireResetCode(mRequireObserver, phone, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getString(R.string.error_net2));
        }
    }

    /**
     * Checks in order: phone and code filled, password rule, both passwords equal.
     */
    private void resetPassword() {
        String phone = mPhoneEt.getText().toString();
        String code = mCodeEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        // Checks stop at the first failure, so the mismatch toast appears only once the password
        // already passes CommonUtil.isValidPassword.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            showToast(getString(R.string.prompt_please_fill_phone_or_code_tips));
        } else if (!CommonUtil.isValidPassword(password)) {
            showToast(getString(R.string.title_password_input_limit));
        } else if (!password.equals(mPassword2Et.getText().toString())) {
            showToast(getString(R.string.prompt_password_not_same));
        } else if (NetworkUtils.isConnected(getContext())) {
            mProgressDialog.show();
            HttpMethods.getInstance().resetPassword(mResetObserver, phone, code, password, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getString(R.string.error_net2));
        }
    }

    /**
     * The send button stays disabled for 60 seconds and shows the seconds left.
     */
    private void startCountDown() {
        mSendCodeTv.setEnabled(false);
        final String template = getString(R.string.prompt_register_require_code_string);
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first at once and then one
        // per second. They are delivered on the main thread because each tick touches the view.
        mCountDown = Observable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) throws Exception {
                        // Worked through: tick 0 shows 60, tick 59 shows 1, and tick 60, the 61st,
                        // re-enables the button and restores its label.
                        if (second < 60) {
                            mSendCodeTv.setText(String.format(template, 60 - second));
                        } else {
                            mSendCodeTv.setEnabled(true);
                            mSendCodeTv.setText(R.string.prompt_require_verification_code);
                        }
                    }
                });
    }

    /**
     * Only the success path starts the countdown, so a failed request leaves the button enabled
     * for another try.
     */
    private SingleObserver<String> mRequireObserver = new SingleObserver<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(String phone) {
            mProgressDialog.dismiss();
            // The dialog is dismissed first, but the toast and countdown need the fragment
            // attached, since getString throws when it is not.
            if (isAdded()) {
                showToast(getString(R.string.prompt_reset_code_sent, phone));
                startCountDown();
            }
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            showToast(e.getMessage());
        }
    };

    private Observer<String> mResetObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String phone) {
            mProgressDialog.dismiss();
            if (isAdded()) {
                showToast(getString(R.string.prompt_password_changed));
                // Passing null works because the inherited onNavigationClick ignores its view and
                // finishes the activity.
                onNavigationClick(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    };

    private void showToast(String msg) {
        // Also guards the toast for the error paths, which do not check isAdded before calling
        // here.
        if (!isRemoving() && !isDetached()) {
            ToastUtils.show(getContext(), msg);
        }
    }
}
