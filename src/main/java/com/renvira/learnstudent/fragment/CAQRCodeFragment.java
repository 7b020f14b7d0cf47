/*
 * Runs a QR-code check-in: it fetches the open attendance session, shows its countdown and signs
 * the student in when a scanned code matches the session's content. timeSec, onOff, handler and
 * the refresh and sign calls come from BaseCAFrag; this class supplies the observers and the
 * Handler that updates the countdown. refreshObserver loads the time and the expected content
 * once, when the view is created. refreshTimeObserver only resyncs the time when the Handler asks,
 * and onActivityResult passes scanner output to sign.
 */
package com.renvira.learnstudent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
 * 二维码考勤
 */
public class CAQRCodeFragment extends BaseCAFrag {
    /**
     * 请求CODE
     */
    private int REQUEST_CODE = 1;
    /**
     * 返回码
     */
    private int RESULT_OK = 0x00000000A1;
    private FragmentCaQdmBinding mBinding;
    /**
     * 服务器返回考勤正确内容
     */
    private String content;
    /**
     * 教师发布考勤 数据刷新
     */
    private Observer<CAInfo<String>> refreshObserver = new Observer<CAInfo<String>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        // Stores the remaining seconds and the expected code, and sets onOff. Until this runs,
        // content is null and every scan is rejected.
        @Override
        public void onNext(CAInfo<String> caInfo) {
            if (caInfo != null) {
                timeSec = caInfo.getTime();
                mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
                content = caInfo.getContent();
                onOff = true;
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Periodic resync that updates only the remaining time; content and onOff are left as they
     * are.
     */
    private Observer<CATime> refreshTimeObserver = new Observer<CATime>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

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

    /**
     * The Handler is created before onCreateView calls refreshState, so it exists before the
     * countdown starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    /**
     * stopThread runs before super.onDestroy to halt the countdown while the fragment still
     * exists.
     */
    @Override
    public void onDestroy() {
        stopThread();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ca_qdm, container, false);
        View root = mBinding.getRoot();
        initToolbar(root, true);
        setTitle("二维码签到");
        // Shows the countdown from the current timeSec right away, before the server reply
        // replaces it.
        mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
        // The shared check-in layout is reused; the start button, total count and hint are hidden
        // in QR mode.
        mBinding.startBtn.setVisibility(View.INVISIBLE);
        mBinding.totNumTv.setVisibility(View.INVISIBLE);
        mBinding.hintTv.setVisibility(View.INVISIBLE);
        mBinding.rndBtn.setText("点击开始扫描二维码");
        RxView.clicks(mBinding.rndBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        // Loads the session state; the reply goes to refreshObserver.
        refreshState(refreshObserver);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comparison uses this class's own RESULT_OK field, not Activity.RESULT_OK. Any other
        // result code is ignored.
        if (resultCode == RESULT_OK) {
            //扫描结果回调
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The scanner returns its text under the extra key qr_scan_result.
                String scanResult = bundle.getString("qr_scan_result");
                sign(scanResult);
            } else {
                showToast("请重新扫描");
            }
        }
    }

    /**
     * Signs in only when the scanned text equals the server's content exactly, sending type 1 and
     * the remaining seconds as text. A mismatch or a null content shows a retry message instead.
     */
    private void sign(String scanResult) {
        if (content != null && content.equals(scanResult)) {
            signAttendance(1, String.valueOf(timeSec));
        } else {
            showToast("签到失败，请重新扫描");
        }
    }

    @Override
    Context getHostContext() {
        return getContext();
    }

    /**
     * Runs on each message it receives: it redraws the countdown, hands off to onNavigationClick
     * once time runs out, and resyncs the time from the server when the remaining seconds leave a
     * remainder of 1 modulo REFRESH_INTERVAL.
     */
    class Handler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            mBinding.timeTv.setText("倒计时：" + getTimeDescribe());
            // This does not return, so the remainder check below still runs after timeSec reaches
            // zero. A value of 0 or less never leaves a remainder of 1, so no resync is sent then.
            if (timeSec <= 0) {
                onNavigationClick(null);
            }
            if (timeSec % REFRESH_INTERVAL == 1) {
                refreshStateTime(refreshTimeObserver);
            }
            super.handleMessage(msg);
        }
    }
}
