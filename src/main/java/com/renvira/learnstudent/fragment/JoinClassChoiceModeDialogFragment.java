/*
 * Bottom sheet that offers taking a photo, choosing from the album or cancelling, and reports the
 * choice to a listener set by the host. onCreate reads the title from the arguments, setupDialog
 * inflates the bound layout and wires the taps, and onDestroyView clears the tap subscriptions.
 * The camera row reports position 0 and the album row position 1, and both then dismiss the sheet.
 */
package com.renvira.learnstudent.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.FragmentJoinClassChoiceModeBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 加入班级 选择模式
 */
public class JoinClassChoiceModeDialogFragment extends BottomSheetDialogFragment {

    public static final String KEY_TITLE = "title";
    private String mTitle;

    private FragmentJoinClassChoiceModeBinding mBinding;
    private OnItemClickListener mItemClickListener;
    /**
     * The tap subscriptions; the throttles' timers run until these are disposed with the dialog.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * Set this before a tap can arrive. While it is null, the rows still dismiss the sheet but
     * nothing is reported.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(KEY_TITLE);
        }
    }


    // 实现了对话框的内容
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(dialog.getContext()), R.layout.fragment_join_class_choice_mode, null, false);

        if (!TextUtils.isEmpty(mTitle)) {
            mBinding.toolbarTitle.setText(mTitle);
        }

        initListener();

        dialog.setContentView(mBinding.getRoot());
    }

    /**
     * throttleLast emits the last tap of each 750 ms window at the end of that window. A double
     * tap therefore yields a single callback, but the action runs up to 750 ms after the tap. That
     * timer runs off the main thread, which is why observeOn is needed. Cancel has no throttle and
     * dismisses straight away.
     */
    private void initListener() {

        // 拍照
        mDisposables.add(RxView.clicks(mBinding.joinCourseChoiceCameraTv)
                .throttleLast(750L, TimeUnit.MILLISECONDS) // prevent double click
                .observeOn(AndroidSchedulers.mainThread()) // 此调用 在主线程 监听点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mItemClickListener != null) {
                            mItemClickListener.OnItemClick(mBinding.joinCourseChoiceCameraTv, 0);
                        }
                        dismiss();
                    }
                }));

        // 从相册里选
        mDisposables.add(RxView.clicks(mBinding.joinCourseChoiceAlbumTv)
                .throttleLast(750L, TimeUnit.MILLISECONDS) // prevent double click
                .observeOn(AndroidSchedulers.mainThread()) // 此调用 在主线程 监听点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (mItemClickListener != null) {
                            mItemClickListener.OnItemClick(mBinding.joinCourseChoiceAlbumTv, 1);
                        }
                        dismiss();
                    }
                }));

        // 取消
        mDisposables.add(RxView.clicks(mBinding.joinCourseChoiceCancelTv)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismiss();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposables.clear();
    }

}
