/*
 * Scans a QR code with the camera, or decodes one from a picked gallery image, and submits the
 * decoded text as an attendance sign-in. onCreate starts a background thread and requests the
 * attendance state. Once the first state response sets onOff, the thread lowers timeSec once per
 * second and posts to a main-thread Handler, which updates the countdown text, closes the screen
 * at zero and re-fetches the remaining time every REFRESH_INTERVAL seconds. timeSec, onOff and
 * runFlag are shared between that thread and the UI thread, which is why they are volatile.
 */
package com.renvira.learnstudent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.CAInfo;
import com.renvira.applibrary.http.bean.CATime;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TestScanActivity extends AppCompatActivity implements QRCodeView.Delegate, Runnable {
    /**
     * Seconds between server time refreshes. The handler refreshes when timeSec % 5 == 1, for
     * example at 16, 11, 6 and 1 seconds left.
     */
    public static final int REFRESH_INTERVAL = 5; // 刷新时间间隔
    private static final String TAG = TestScanActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the image returned by the Boxing
     * picker.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Intent extra key for the attendance id. When the extra is absent, the id becomes -1.
     */
    public static final String ATTENDANCE_ID = "attendance_id";
    private QRCodeView mQRCodeView;
    public Toolbar mToolbar;
    public TextView mToolbarTitle;
    private Toast mToast;
    private int attendanceId; // 考勤id
    /**
     * Gates the countdown thread. It stays false until refreshObserver receives the first info, so
     * nothing counts down before the server has supplied a time.
     */
    private volatile boolean onOff = false;
    private TextView timeTv; // 时间提示
    private String content; // 验证码内容
    private volatile int timeSec; // 倒计时时间

    /**
     * Shared by both sign methods. Success shows a toast and closes the screen; a failed response
     * shows the server's error message, and a transport error shows the exception message.
     */
    private Observer<BaseResponse> signCAObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (baseResponse.resultSuccess()) {
                showToast("签到成功");
                finishAll();
            } else {
                showToast(baseResponse.getErrMsg());
            }
        }

        @Override
        public void onError(Throwable e) {
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Corrects the local countdown with the server's remaining time only, leaving content and
     * onOff alone. Errors are ignored, so the local countdown keeps running.
     */
    private Observer<CATime> refreshTimeObserver = new Observer<CATime>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CATime caTime) {
            if (caTime != null) {
                timeSec = caTime.getTime();
                timeTv.setText("倒计时：" + getTimeDescribe());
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
     * Handles the initial state load: it sets the time and content and switches onOff on, which
     * lets the thread start decrementing.
     */
    private Observer<CAInfo<String>> refreshObserver = new Observer<CAInfo<String>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CAInfo<String> caInfo) {
            if (caInfo != null) {
                timeSec = caInfo.getTime();
                timeTv.setText("倒计时：" + getTimeDescribe());
                content = caInfo.getContent();
                onOff = true;
            }
        }

        @Override
        public void onError(Throwable e) {
            showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);

        // toolBar
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            mToolbar.setTitle("二维码签到");
            mToolbar.inflateMenu(R.menu.capture2);
            // Routes toolbar menu clicks to onOptionsItemSelected, so the toolbar and the options
            // menu share one handler.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return TestScanActivity.this.onOptionsItemSelected(item);
                }
            });
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAll();
                }
            });
        }

        // The id is passed unchanged to both refresh requests, including -1 when the extra was not
        // supplied.
        attendanceId = getIntent().getIntExtra(ATTENDANCE_ID, -1);
        timeTv = findViewById(R.id.time_tv);

        // Created on the UI thread, so it is bound to the main looper and handleMessage may touch
        // views. It must exist before startThread runs; the thread also null-checks it.
        handler = new Handler();
        startThread();

        // 获取验证信息
        refreshState();

        mQRCodeView = findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.capture2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_photo) {
            // Opens a single-image picker that offers a camera entry. The picked image comes back
            // through onActivityResult with REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
            BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_camera_enhance_white_24dp);
            Boxing.of(singleImgConfig).withIntent(getBaseContext(), BoxingActivity.class).start(this, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts in each onStart and stops in onStop, so it runs only while the screen
        // is visible.
        mQRCodeView.startCamera();

        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 停止倒计时线程
        runFlag = false;
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // Sends the sign request, then restarts spotting so further codes can still be reported.
        sign(result);
        vibrate();

        mQRCodeView.startSpot();
    }

    private void vibrate() {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the scan frame again after returning from the picker.
        mQRCodeView.showScanRect();

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
                // Only the first selected item is used. A non-image result ends handling without
                // any message.
                BaseMedia resultMedia = Boxing.getResult(data).get(0);
                String picturePath;
                if (!(resultMedia instanceof ImageMedia)) {
                    return;
                }
                ImageMedia imageMedia = (ImageMedia) resultMedia;
                // Compresses to the MAX_IMAGE_SIZE limit. On success the EXIF data is removed and
                // the compressed file is decoded; otherwise the original path is used.
                boolean compress = imageMedia.compress(new ImageCompressor(getBaseContext()), MAX_IMAGE_SIZE);
                if (compress) {
                    imageMedia.removeExif();
                    picturePath = imageMedia.getCompressPath();
                } else {
                    picturePath = imageMedia.getPath();
                }

                // Decoding runs in doInBackground, off the UI thread. onPostExecute runs on the
                // main thread and shows a toast for a null or empty result; otherwise it uses the
                // same sign path as a camera scan.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(picturePath);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(TestScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                        } else {
                            TestScanActivity.this.sign(result);
                        }
                    }
                }.execute();
            }
        }
    }

    private void sign(final String qrcodeResult) {
        // sign
        signAttendanceNew(qrcodeResult);
    }

    /**
     * Sends only when a base context exists and the network is connected; otherwise nothing
     * happens. The request carries the QR text and sign params but not attendanceId.
     */
    protected void signAttendanceNew(final String qrcode) {
        if ((getBaseContext() != null) && NetworkUtils.isConnected(getBaseContext())) {
            // Rest方法
            HttpMethods.getInstance().signAttendanceNew(signCAObserver, qrcode,
                    HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    /**
     * Alternative sign request built from attendanceId, a verify value and a student number. It
     * reports to the same signCAObserver.
     */
    protected void signAttendance(final int verify, final String studentNo) {
        if ((getBaseContext() != null) && NetworkUtils.isConnected(getBaseContext())) {
            // Rest方法
            HttpMethods.getInstance().signAttendance(signCAObserver, attendanceId, verify, studentNo,
                    HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    /**
     * Reuses one Toast instance, so a new message replaces the text of the current toast instead
     * of queueing another one.
     */
    protected void showToast(String msg) {
        if (mToast == null) {
            if (getBaseContext() != null) {
                mToast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
            }
        }
        mToast.setText(msg);
        mToast.show();
    }

    /**
     * Each message is one countdown tick, already applied to timeSec by the background thread. At
     * zero or below, the screen is closed.
     */
    class Handler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            timeTv.setText("倒计时：" + getTimeDescribe());
            if (timeSec <= 0) {
                finishAll();
            }
            // For example, timeSec 6 gives 6 % 5 = 1, which triggers a refresh. Negative values
            // give non-positive remainders in Java, so no refresh happens once the countdown
            // passes zero.
            if ((timeSec % REFRESH_INTERVAL) == 1) {
                refreshStateTime();
            }
            super.handleMessage(msg);
        }
    }

    Handler handler; // 倒计时消息处理
    private volatile boolean runFlag = false;

    /**
     * The runFlag check keeps a second call from starting another thread while one is running.
     */
    private void startThread() {
        if (!runFlag) {
            runFlag = true;
            new Thread(this).start();
        }
    }

    /**
     * Each pass sleeps one second and decrements only while onOff is set. The loop ends after
     * onDestroy clears runFlag; an interrupt is printed and the loop continues.
     */
    @Override
    public void run() {
        while (runFlag) {
            try {
                Thread.sleep(1000);
                if (onOff) {
                    timeSec--;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the camera and releases the scanner view before finishing. It is used on sign success,
     * on the back button and when the countdown ends.
     */
    public void finishAll() {
        mQRCodeView.stopCamera();
        mQRCodeView.onDestroy();
        finish();
    }

    /**
     * Fetches only the remaining time and is triggered from the tick handler. Its result goes to
     * refreshTimeObserver.
     */
    private void refreshStateTime() {
        if ((getBaseContext() != null) && NetworkUtils.isConnected(getBaseContext())) {
            // Rest方法
            HttpMethods.getInstance().refreshCaTime(refreshTimeObserver, attendanceId,
                    HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    /**
     * Called once from onCreate. Its response supplies the starting time and enables the
     * countdown.
     */
    protected void refreshState() {
        if ((getBaseContext() != null) && NetworkUtils.isConnected(getBaseContext())) {
            // Rest方法
            HttpMethods.getInstance().refreshCaInfo(refreshObserver, attendanceId,
                    HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    /**
     * For example, 125 gives "2分5秒". Exactly 60 takes the first branch and gives "60秒", while 61
     * gives "1分1秒".
     */
    private String getTimeDescribe() {
        if (timeSec <= 60) {
            return String.valueOf(timeSec) + "秒";
        } else {
            return String.valueOf(timeSec / 60) + "分" + String.valueOf(timeSec % 60) + "秒";
        }
    }

    /**
     * Compression limit passed to imageMedia.compress in onActivityResult, 200 * 1024 = 204800.
     */
    private static final int MAX_IMAGE_SIZE = 200 * 1024;
}
