/*
 * Shows a full-screen dialog where a student joins a class in one of three ways: typing a grant
 * code, scanning a code, or picking a QR image from the gallery. setupDialog inflates the layout
 * and wires three controls: the scan icon opens a choice dialog, the confirm button calls
 * onSubmit, and the back key goes to onKey. onSubmit checks the network and rejects an empty code,
 * then shows the progress dialog and requests the class card. classCardObserver hides the progress
 * dialog and, on a class card, opens SwitchFragmentActivity and closes. The progress dialog is
 * created in setupDialog, so a request can only run after setupDialog.
 */
package com.renvira.learnstudent.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.ScanClassCodeActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 该类负责加入班级
 */
public class JoinClassDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Request code handed to the Boxing picker. The picker is started from the host activity, so
     * the picked image comes back to that activity's result callback under this code, not to this
     * fragment.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 999;
    private Toolbar toolbar;
    private TextView toolbarTitleTv;
    private ImageView toolbarRight;
    private AppCompatButton joinCourseConfirmBtn;
    private AppCompatEditText joinCourseNameEt;
    /**
     * Starts true, as if the keyboard were open. Only hideSysInput changes it, setting it to
     * false. After the first hide, every later back press closes the dialog.
     */
    private boolean softInputShow = true;

    /**
     * Shown just before the grant code request and dismissed in both outcomes of
     * classCardObserver.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog the app theme in the normal dialog style.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The root is null because dialog.setContentView attaches the view below.
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.fragment_join_class, null);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarTitleTv = view.findViewById(R.id.toolbar_title);
        toolbarTitleTv.setText("加入班级");
        toolbarRight = view.findViewById(R.id.toolbar_right);
        toolbarRight.setImageResource(R.mipmap.ic_menu_scan);
        // throttleFirst lets the first tap through and drops any more taps for the next 2 seconds.
        // A double tap therefore opens only one choice dialog.
        RxView.clicks(toolbarRight)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JoinClassChoiceModeDialogFragment choiceModeDialogFragment = new JoinClassChoiceModeDialogFragment();
                        // The listener is set before show so that each choice reaches
                        // choiceModeClickListener.
                        choiceModeDialogFragment.setOnItemClickListener(choiceModeClickListener());
                        choiceModeDialogFragment.show(getFragmentManager(), "JoinClassChoiceModeDialogFragment");
                    }
                });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        joinCourseConfirmBtn = view.findViewById(R.id.join_course_confirm_btn);
        // The same 2-second throttle stops a quick double tap from sending the request twice.
        RxView.clicks(joinCourseConfirmBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSubmit();
                    }
                });
        joinCourseNameEt = view.findViewById(R.id.join_course_name_et);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("正在请求……");

        dialog.setContentView(view);
        // Sends key events to onKey, which decides what the back key does.
        dialog.setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            // First back press: if the field is attached and the flag is still true, only the
            // keyboard is hidden. Second press: the flag is now false, so the dialog closes. The
            // first press hides the keyboard even when it is not showing.
            if (joinCourseNameEt.getWindowToken() != null && softInputShow) {
                hideSysInput();
            } else {
                onBackClick();
            }
            return true;
        }
        return false;
    }

    protected void hideSysInput() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so the field must be attached. HIDE_NOT_ALWAYS does
        // not hide a keyboard the user opened explicitly.
        inputMethodManager.hideSoftInputFromWindow(joinCourseNameEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //变量置反
        softInputShow = false;
    }

    private void onSubmit() {
        // The network check comes first, so with no connection no request is made, whatever the
        // field holds.
        if (NetworkUtils.isConnected(getContext())) {
            String grantCode = joinCourseNameEt.getText().toString();
            // Only an empty string is rejected. A code of just spaces, such as " ", is sent to the
            // server as it is.
            if (TextUtils.isEmpty(grantCode)) {
                ToastUtils.show(getContext(), "口令不能为空");
            } else {
                getClassCardByGrantCode(grantCode);
            }
        } else {
            ToastUtils.show(getContext(), getString(R.string.error_net2));
        }
    }

    /**
     * One observer shared by every grant code request from this dialog. The disposable it receives
     * is not kept.
     */
    private SingleObserver<CreateClassInfo> classCardObserver = new SingleObserver<CreateClassInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(CreateClassInfo createCourseInfo) {
            mProgressDialog.dismiss();
            // On a null result only the progress dialog closes; the join dialog stays open.
            if (createCourseInfo != null) {
                // The class card is handed to SwitchFragmentActivity before this dialog closes.
                SwitchFragmentActivity.createJoinCourseInfo(getActivity(), createCourseInfo);
                dismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            // A toast appears only when the error has a non-empty message; otherwise the failure
            // is silent apart from the progress dialog closing.
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.show(getActivity(), e.getMessage());
            }
        }
    };

    private void getClassCardByGrantCode(String grantCode) {
        // Shown before the call so it stays visible until classCardObserver dismisses it.
        mProgressDialog.show();
        HttpMethods.getInstance().getClassCardByGrantCode(classCardObserver, grantCode);
    }

    private void onBackClick() {
        dismiss();
    }

    /**
     * Maps the choice dialog's rows to actions: position 0 opens the scanner, 1 opens the gallery
     * picker. Any other position does nothing.
     */
    private OnItemClickListener choiceModeClickListener() {
        return new OnItemClickListenerAdapter() {
            @Override
            public void OnItemClick(View v, int position) {
                if (position == 0) {
                    Intent intent = new Intent(JoinClassDialogFragment.this.getContext(), ScanClassCodeActivity.class);
                    startActivity(intent);
                    // The join dialog closes once the scan screen has been started.
                    JoinClassDialogFragment.this.dismiss();
                } else if (position == 1) {
                    // Picks a single image, and the picker shows a camera entry.
                    BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_camera_enhance_white_24dp);
                    Boxing.of(boxingConfig).withIntent(JoinClassDialogFragment.this.getActivity(), BoxingActivity.class)
                            .start(JoinClassDialogFragment.this.getActivity(),
                                    REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
                    // Closes right after starting the picker; the chosen image is handled by the
                    // host activity through request code 999.
                    JoinClassDialogFragment.this.dismiss();
                }
            }
        };
    }
}
