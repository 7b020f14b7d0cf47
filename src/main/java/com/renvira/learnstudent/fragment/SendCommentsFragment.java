/*
 * A dialog for writing a comment on one video and sending it. setupDialog builds the toolbar, the
 * input and the progress dialog. The save item submits the text through HttpMethods to
 * mCommentObserver. After a short delay the observer hides the progress dialog, posts the saved
 * VideoComment on the default EventBus and dismisses. The video id comes from the "video_id"
 * argument read in onCreate.
 */
package com.renvira.learnstudent.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.databinding.FragmentSendCommentsBinding;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.VideoComment;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SendCommentsFragment extends AppCompatDialogFragment{
    private FragmentSendCommentsBinding mBinding;
    private ProgressDialog mProgressDialog;
    private int mVideoId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog window uses the app's main theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        Bundle arguments = getArguments();
        if(arguments!=null){
            // A missing id leaves -1, and that value is sent with the comment as it is.
            mVideoId = arguments.getInt("video_id",-1);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent because the root becomes the dialog's content at the end of
        // this method.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()),
                R.layout.fragment_send_comments, null, false);
        mBinding.toolbar.setSubtitle("评论");
        mBinding.toolbar.setSubtitleTextColor(getResources().getColor(R.color.md_white));
        mBinding.toolbar.inflateMenu(R.menu.save);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.action_save){
                    // With no connection the text is dropped, and the dialog still closes.
                    if(getContext()!=null && NetworkUtils.isConnected(getContext())){
                        String comment = mBinding.textInputEditText.getText().toString();
                        // Empty text sends nothing and shows no progress, but the dialog still
                        // closes below.
                        if(!TextUtils.isEmpty(comment)){
                            showProgressDialog();
                            HttpMethods.getInstance().submitComment(mCommentObserver,mVideoId,comment,HttpMethods.getNewSignParams(getContext()));
                        }
                    }
                    // Runs straight after the request starts, so this dialog closes while the
                    // progress dialog, a separate window, stays up until the response.
                    dismiss();
                }
                return false;
            }
        });
        // The progress dialog is built here, so showProgressDialog and hideProgressDialog only need
        // a null check.
        initProgressDialog();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            // Open and close animations come from the dialogAnim style; this step is skipped when
            // the window or its attributes are missing.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }
        dialog.setContentView(mBinding.getRoot());
    }
    private  Observer<VideoComment> mCommentObserver = new Observer<VideoComment>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(VideoComment videoComment) {
            // Waits 800 ms and switches to the main thread, so the progress dialog stays up
            // briefly. Hiding it, posting and dismissing then all run on the UI thread.
            Observable.timer(800, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    hideProgressDialog();
                    if(videoComment!=null){
                        // Subscribers for VideoComment receive the new comment; a null response
                        // posts nothing.
                        EventBus.getDefault().post(videoComment);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public void onError(Throwable e) {
            // This dialog has closed already, so the message takes the progress dialog's context.
            hideProgressDialog();
            ToastUtils.show(mProgressDialog.getContext(), e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };
    private void initProgressDialog() {
        // Built with the fragment's context; error toasts later use this dialog's context.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getResources().getString(R.string.prompt_uploading));
    }
    private void showProgressDialog() {
        if(mProgressDialog!=null){
            mProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        // Dismisses only while the dialog is showing, so a call before show or a second call does
        // nothing.
        if(mProgressDialog!=null&&mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
}
