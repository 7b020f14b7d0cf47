/*
 * Base class for attendance screens. It reads a course id, a remaining time in seconds and an
 * attendance id from the arguments, and starts a background ticker thread in onCreate. The ticker
 * wakes once a second. While onOff is true it decrements timeSec and sends message 0 to the
 * subclass's handler. Subclasses supply getHostContext and the handler and switch onOff. The
 * helper methods send the refresh and sign requests only when a host context exists and the
 * network is up. A successful sign shows a toast and leaves through onNavigationClick, which also
 * stops the ticker.
 */
package com.renvira.learnstudent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.CAInfo;
import com.renvira.applibrary.http.bean.CATime;
import com.renvira.applibrary.http.bean.ChoiceQuestion;
import com.renvira.applibrary.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseCAFrag extends BaseFrag implements Runnable{
    public static final String COURSE_ID = "course_id";
    public static final String TIME_SEC = "time_sec";
    public static final String ATTENDANCE_ID = "attendance_id";

    public static final int REFRESH_INTERVAL = 5;
    protected int mCourseId ;
    /**
     * Volatile because the ticker thread changes it and the UI side reads it.
     */
    protected volatile int timeSec;
    protected int attendanceId;
    /**
     * Gates the countdown: it starts false, subclasses turn it on, and stopThread turns it off.
     */
    protected volatile boolean onOff;
    /**
     * While it is null the ticker still counts down but sends no message.
     */
    protected Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCourseId = bundle.getInt(COURSE_ID, -1);
            // Each value is -1 when its key is missing from the arguments.
            timeSec = bundle.getInt(TIME_SEC, -1);
            attendanceId = bundle.getInt(ATTENDANCE_ID, -1);

        }
        // The thread starts even while onOff is false; it loops idle until a subclass enables
        // counting.
        startThread();
    }

    @Override
    public void onNavigationClick(View view) {
        stopThread();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    protected String getTimeDescribe() {
        // For 45 it returns "45秒". For 125 it gives 125/60=2 and 125%60=5, so "2分5秒". Exactly 60
        // still takes the seconds form, "60秒".
        return timeSec<=60?(timeSec+"秒"):((timeSec/60+"分"+timeSec%60)+"秒");
    }

    /**
     * Guards against starting a second ticker thread.
     */
    private volatile boolean runFlag=false;
    protected void startThread() {
        if (!runFlag) {
            // The flag is set before the thread starts, so a repeated call in the same pass sees
            // it and starts nothing.
            runFlag = true;
            new Thread(this).start();
        }

    }
    protected void stopThread() {
        onOff = false;
        // The thread is not interrupted; it leaves the loop after its current sleep ends, up to
        // one second later.
        runFlag = false;
    }
    @Override
    public void run() {
        while (runFlag) {
            try {
                // Sleeps first, so the first decrement comes one second after counting is enabled.
                Thread.sleep(1000);
                if (onOff) {
                    timeSec--;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop carries on while runFlag is true.
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-private and abstract, so subclasses in this package supply the context used for
     * toasts and requests.
     */
    abstract Context getHostContext();
    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem menuItem) {
        return false;
    }

    private Toast mToast;

    protected void showToast(String content) {
        if (!isRemoving() && !isDetached() && getHostContext() != null && !TextUtils.isEmpty(content)) {
            if (mToast == null && getHostContext() != null) {
                mToast = Toast.makeText(getHostContext(), content, Toast.LENGTH_SHORT);
            }
            mToast.setText(content);
            mToast.show();
        }
    }

    /**
     * This and the two methods below send nothing when there is no context or no network; the
     * observer is then never called.
     */
    protected void refreshStateTime(Observer<CATime> observer) {
        if (getHostContext() != null) {
            if (NetworkUtils.isConnected(getHostContext())) {
                HttpMethods.getInstance().refreshCaTime(observer, attendanceId, HttpMethods.getNewSignParams(getHostContext()));
            }
        }
    }

    protected void refreshState(Observer<CAInfo<String>> observer) {
        if (getHostContext() != null) {
            if (NetworkUtils.isConnected(getHostContext())) {

                HttpMethods.getInstance().refreshCaInfo(observer, attendanceId, HttpMethods.getNewSignParams(getHostContext()));
            }
        }
    }
    protected void refreshQuestionState(Observer<CAInfo<List<ChoiceQuestion>>> observer) {
        if (getHostContext() != null) {
            if (NetworkUtils.isConnected(getHostContext())) {
                HttpMethods.getInstance().refreshCaQuiz(observer, attendanceId, HttpMethods.getNewSignParams(getHostContext()));
            }
        }
    }

    protected void signAttendance(int type, String signCode) {
        if (getHostContext() != null) {
            if (NetworkUtils.isConnected(getHostContext())) {
                // The result always goes to signCAObserver, whatever type and code are passed.
                HttpMethods.getInstance().signAttendance(signCAObserver, attendanceId, type, signCode, HttpMethods.getNewSignParams(getHostContext()));
            }
        }
    }

    private Observer<BaseResponse> signCAObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (baseResponse.resultSuccess()) {
                // Shows the success toast, then leaves through onNavigationClick, which stops the
                // ticker and finishes the activity.
                showToast("签到成功");
                onNavigationClick(null);
            } else {
                showToast(baseResponse.getErrMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            // A null or empty error message is dropped by showToast, so the user sees nothing in
            // that case.
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };
}
