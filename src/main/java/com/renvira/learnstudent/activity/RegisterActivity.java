/*
 * Runs the student registration screen: it checks the phone number format as the user types,
 * requests an SMS code, and shows a 60-second countdown on the request button. It then verifies
 * the number and code with the server and passes the number, password and code on to the
 * info-filling screen. Text-change and click streams call the status and request methods, and each
 * network call reports back through one of the two SingleObserver fields. Those observers, the
 * timer task and stopTimer share the timer fields and the progress dialog, and onDestroy stops the
 * countdown and disposes pending requests.
 */
package com.renvira.learnstudent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.renvira.applibrary.databinding.ActivityRegisterBinding;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.utils.CommonUtil;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.utils.Constant;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * <p>==============================================</p>
 * <p>Description: 注册页</p>
 * <p></p>
 * <p>==============================================</p>
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Accepts exactly 11 digits that start with 1. For example, 13812345678 matches, while a
     * 10-digit number or one starting with 2 does not.
     */
    private static final String REGEX = "^(1[0-9]{2})\\d{8}$";
    private final Pattern pattern = Pattern.compile(REGEX);


    /**
     * A single Toast is reused so that a new message replaces the text of the one on screen.
     */
    private Toast mToast;

    /**
     * Shown before each network request and dismissed in every success and error callback of both
     * observers.
     */
    private ProgressDialog mProgressDialog;


    private ActivityRegisterBinding binding;

    /**
     * Format string that receives the remaining seconds during the countdown. It is loaded in
     * onCreate before any countdown can start.
     */
    private String codeTemplate;

    /**
     * Collects the disposables of both requests so that onDestroy can cancel whichever is still
     * pending.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        // The HTML string must be rendered here first, because configSpanableString reads this
        // rendered plain text back to find the agreement titles.
        binding.registerSchemeTv.setText(Html.fromHtml(getResources().
                getString(R.string.prompt_register_scheme)));
        configSpanableString();
        codeTemplate = getString(R.string.prompt_register_require_code_string);
        binding.timeTv.setText(getString(R.string.action_sign_in));
        binding.toolbarTitle.setText(getString(R.string.prompt_register_title));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        binding.pwdRulesTv.setText(getString(R.string.title_password_input_limit));
        // Phone number edits only drive the code-request button and the first step indicator.
        RxTextView.afterTextChangeEvents(binding.registerUsernameInputEt)
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent o) throws Exception {
                        adjustRequireTvStatus();
                    }
                });

        // Code and password edits recompute the sign-up button and the other step indicators.
        RxTextView.afterTextChangeEvents(binding.registerVerificationCodeEt)
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent o) throws Exception {
                        adjustViewStatus();
                    }
                });

        RxTextView.afterTextChangeEvents(binding.registerPasswordInputEt)
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent o) throws Exception {
                        adjustViewStatus();
                    }
                });

        // throttleFirst lets the first click through and ignores further clicks for the next 2
        // seconds, so a double tap does not fire the action twice.
        RxView.clicks(binding.timeTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                        finish();
                    }
                });

        // Repeated taps within 2 seconds cannot send two SMS requests.
        RxView.clicks(binding.registerClickRequireTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requireCode();
                    }
                });

        RxView.clicks(binding.registerSignUpBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        beforeGoToFillInfoVerify();
                    }
                });

        RxView.clicks(binding.timeTv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackPressed();
                    }
                });
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.prompt_right_now_request));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        mRequests.dispose();
    }

    /**
     * Returns early when the view is absent, because the indexes below depend on its text.
     */
    void configSpanableString() {
        if(binding.registerSchemeTv == null)
            return;
        String scheme = binding.registerSchemeTv.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(scheme);
        // The rendered text is read back after Html.fromHtml, so these indexes refer to the
        // plain text. Each title, including its brackets, is 9 characters long; for example a
        // title at index 10 gets a span over 10 to 19. If either title is missing, the text stays
        // unclickable.
        int index1 = scheme.indexOf("《秩课堂用户协议》");
        int index2 = scheme.indexOf("《秩课堂隐私协议》");
        // Spans are added only when both titles are found, so one missing title leaves the whole
        // text plain.
        if(index1 >= 0 && index2 >= 0){

            // A tap on the first title opens WebViewActivity with the registration agreement URL
            // and its title as extras.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                    intent.putExtra("url", Constant.REGISTER_AGREEMENT_URL);
                    intent.putExtra("title", getResources().getString(R.string.prompt_register_scheme_title));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in blue with no underline, replacing the default link style.
                    ds.setColor(Color.parseColor("#349DFF"));
                    ds.setUnderlineText(false);
                }
            }, index1, index1 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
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
            }, index2, index2 + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Replaces the rendered HTML text with the copy that carries the spans.
            binding.registerSchemeTv.setText(spannableString);

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            binding.registerSchemeTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }




    /**
     * Checks run in this order: agreement accepted, password rule, phone and code not empty, then
     * network. Only when all pass does it show the dialog and send the verification, whose result
     * arrives in verifyObserver. The password is not sent here; it is forwarded later by
     * goToFillInfoActivity.
     */
    private void beforeGoToFillInfoVerify(){
        if(!binding.registerCheckPrivacy.isChecked()){
            showToast(getString(R.string.prompt_check_register_scheme_tips)) ;
            return;
        }
        if(!CommonUtil.isValidPassword(binding.registerPasswordInputEt.getText().toString())){
            showToast(getString(R.string.title_password_input_limit)) ;
            return;
        }

        String username = binding.registerUsernameInputEt.getText().toString();
        String code = binding.registerVerificationCodeEt.getText().toString();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(code)) {
            if(!binding.registerCheckPrivacy.isChecked()){
                showToast(getString(R.string.prompt_check_register_scheme_tips)) ;
                return;
            }
            if (NetworkUtils.isConnected(this)) {
                mProgressDialog.show();
                HttpMethods.getInstance().verifyRegisterCode(verifyObserver, username, code, null);
            } else {
                showToast(getString(R.string.error_net2));
            }
        } else {
            showToast(getString(R.string.prompt_please_fill_phone_or_code_tips));
        }
    }

    /**
     * An empty or non-matching number gives false, which disables the request button and the first
     * indicator and hides the check icon.
     */
    private  void adjustRequireTvStatus(){
        String username = binding.registerUsernameInputEt.getText().toString();
        boolean valid = false;
        if (!TextUtils.isEmpty(username)) {
            if (!pattern.matcher(username).matches()) {
                valid = false;
            } else {
                valid = true;
            }
        }

        // While a countdown runs, the timer fields are non-null and the request button is left
        // alone, so editing the number cannot re-enable it before the 60 seconds end.
        if(mTimer == null || mTimerTask == null)
            binding.registerClickRequireTv.setEnabled(valid);
        binding.registerCurrentPosition1V.setEnabled(valid);
        binding.registerUsernameCheckIv.setVisibility(valid ? View.VISIBLE : View.GONE);
    }

    /**
     * The fields are read when verification succeeds, so the values sent are those in the inputs
     * at that moment. The extra keys and the "student" type are what the next screen receives.
     */
    private void goToFillInfoActivity(){
        String username = binding.registerUsernameInputEt.getText().toString();
        String password = binding.registerPasswordInputEt.getText().toString();
        String code = binding.registerVerificationCodeEt.getText().toString();
        Intent intent = new Intent(this, FillInfoActivity.class);
        intent.putExtra("extra_type", "student");
        intent.putExtra("extra_input_username", username);
        intent.putExtra("extra_input_password", password);
        intent.putExtra("extra_input_code", code);
        startActivity(intent);
    }

    /**
     * Result of the SMS request. The string it receives is the phone number shown in the toast.
     */
    private SingleObserver<String> requireObserver = new SingleObserver<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            mRequests.add(d);
        }

        @Override
        public void onSuccess(String phone) {
            mProgressDialog.dismiss();
            // The toast tells the user an SMS code was sent to this phone number and to check for
            // it.
            showToast("已成功向" + phone + "发送短信验证码，请注意查收");
            binding.registerClickRequireTv.setEnabled(false);
            // A delay of 0 and a period of 1000 ms make the first tick show 60 at once, then one
            // step per second.
            mTimer = new Timer();
            mTimerTask = new MyTimerTask(60);
            mTimer.schedule(mTimerTask, 0, 1000);
        }

        @Override
        public void onError(Throwable e) {
            // The dialog is always dismissed, but a toast appears only for a non-empty message.
            // The button is not disabled on failure, so the user can request again.
            mProgressDialog.dismiss();
            if (e != null && !TextUtils.isEmpty(e.getMessage())){
                e.printStackTrace();
                showToast(e.getMessage());
            }
        }
    };

    private SingleObserver<Boolean> verifyObserver = new SingleObserver<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
            mRequests.add(d);
        }

        @Override
        public void onSuccess(Boolean isOk) {
            mProgressDialog.dismiss();
            // True opens the info-filling screen. False shows a toast saying the phone number and
            // code failed verification.
            if (isOk) {
                goToFillInfoActivity();
            } else {
                showToast("手机号与验证码验证失败");
            }
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            if (e != null && !TextUtils.isEmpty(e.getMessage()))
                showToast( e.getMessage());
        }
    };


    /**
     * The format is checked again at click time before the dialog is shown and the request is sent
     * with requireObserver.
     */
    private void requireCode() {
        String username = binding.registerUsernameInputEt.getText().toString();
        if (!TextUtils.isEmpty(username) && pattern.matcher(username).matches()) {
            if (NetworkUtils.isConnected(this)) {
                mProgressDialog.show();
                HttpMethods.getInstance().requireRegisterCode(requireObserver, username, null);
            } else {
                showToast(getString(R.string.error_net2));
            }
        } else {
            showToast(getString(R.string.prompt_telephone_verity_error));
        }
    }


    /**
     * Null whenever no countdown is running; adjustRequireTvStatus uses this as its "countdown
     * over" test.
     */
    private Timer mTimer;
    private MyTimerTask mTimerTask;

    /**
     * Runs on the Timer's background thread and posts each tick to the UI thread, since views may
     * only be changed there. The count is read and decremented only inside that posted runnable.
     */
    private class MyTimerTask extends TimerTask {
        /**
         * The constructor overwrites this default.
         */
        private int count = 60;

        public MyTimerTask(int count) {
            this.count = count;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count > 0) {
                        // The post-decrement formats the value before it drops. So ticks at 0 to
                        // 59 seconds show 60 down to 1, and the tick at 60 seconds finds 0 and
                        // resets the button.
                        binding.registerClickRequireTv.setText(String.format(codeTemplate, count--));
                    } else {
                        binding.registerClickRequireTv.setEnabled(true);
                        binding.registerClickRequireTv.setText(getString(R.string.prompt_require_verification_code));
                        // Clears the timer fields so that later username edits may enable the
                        // button again.
                        stopTimer();
                    }
                }
            });
        }
    }





    private void adjustViewStatus() {
        String username = binding.registerUsernameInputEt.getText().toString();
        String password = binding.registerPasswordInputEt.getText().toString();
        String code = binding.registerVerificationCodeEt.getText().toString();

        // validPhone ends up true only for a non-empty number that matches the pattern.
        boolean validPhone = true;
        if (!TextUtils.isEmpty(username)) {
            if (!pattern.matcher(username).matches()) {
                validPhone = false;
            } else {
                validPhone = true;
            }
        }else {
            validPhone = false;
        }

        boolean hasPassword = !TextUtils.isEmpty(password);
        // The second indicator follows only whether a code has been typed.
        binding.registerCurrentPosition2V.setEnabled(!TextUtils.isEmpty(code));
        binding.registerCurrentPosition3V.setEnabled(hasPassword);
        // The sign-up button needs a valid phone number and a non-empty password. An empty code is
        // caught at click time by beforeGoToFillInfoVerify.
        binding.registerSignUpBtn.setEnabled(validPhone && hasPassword);


    }


    /**
     * The Toast is created on the first call. Later calls only change its text and show it again.
     */
    private void showToast(String msg) {
        if (mToast == null)
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.show();
    }


    /**
     * Cancels both the task and the Timer thread, then nulls them. With no countdown running, both
     * fields stay null.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerTask = null;
        mTimer = null;
    }

}
