/*
 * Runs a typed-code check-in. The fragment fetches the open attendance session, shows its
 * countdown, and sends whatever code the student types when the sign button is pressed. timeSec,
 * onOff, handler and the refresh and sign calls come from BaseCAFrag. refreshObserver loads the
 * session once when the view is created, the Handler updates the countdown on each message, and
 * refreshTimeObserver applies the periodic time resyncs.
 */
package com.renvira.learnstudent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.FragmentCaQdmBinding;
import com.renvira.applibrary.http.bean.CAInfo;
import com.renvira.applibrary.http.bean.CATime;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 签到码考勤
 */
public class CAQdmFragment extends BaseCAFrag {
    private FragmentCaQdmBinding mBinding;
    /**
     * 教师发布考勤 数据刷新
     */
    private Observer<CAInfo<String>> refreshObserver = new Observer<CAInfo<String>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        // Takes the remaining seconds from the session and sets onOff. Unlike QR mode, no expected
        // code is kept on the device.
        @Override
        public void onNext(CAInfo<String> caInfo) {
            if (caInfo != null) {
                timeSec = caInfo.getTime();
                mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
                onOff = true;
            }
        }

        // A failed session load is shown to the student as its error message.
        @Override
        public void onError(Throwable e) {
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private Observer<CATime> refreshTimeObserver = new Observer<CATime>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        // Resync updates only timeSec and the countdown text.
        @Override
        public void onNext(CATime caTime) {
            if (caTime != null) {
                timeSec = caTime.getTime();
                mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler exists before onCreateView starts the state request.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the fragment is torn down.
        stopThread();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ca_qdm, container, false);
        View root = mBinding.getRoot();
        initToolbar(root, true);
        setTitle("签到码签到");
        mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
        // The start button is hidden, and the shared rndBtn becomes the sign button.
        mBinding.startBtn.setVisibility(View.INVISIBLE);
        mBinding.rndBtn.setText("签到");
        // throttleFirst keeps only the first tap in each 2-second window, so a double tap sends
        // one sign request.
        RxView.clicks(mBinding.rndBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sign();
            }
        });
        refreshState(refreshObserver);
        return root;
    }

    /**
     * Reads the typed code and rejects an empty one locally with a toast, without sending a
     * request.
     */
    private void sign() {
        String code = mBinding.contentEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("签到码不能为空");
            return;
        }
        // the server checks the code and answers a wrong one with its message
        signAttendance(1, code);
    }

    @Override
    Context getHostContext() {
        return getContext();
    }

    /**
     * On each message it redraws the countdown and hands off to onNavigationClick when timeSec is
     * 0 or less.
     */
    class Handler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
            if (timeSec <= 0) {
                onNavigationClick(null);
            }
            // Asks the server for the current time when the remaining seconds leave a remainder of
            // 1 modulo REFRESH_INTERVAL, so a drifting local count is corrected once per interval.
            if (timeSec % REFRESH_INTERVAL == 1) {
                refreshStateTime(refreshTimeObserver);
            }
            super.handleMessage(msg);
        }
    }
}
