/*
 * Reads a class QR code, either live from the camera or from a picture, and turns it into class
 * details to join. The camera starts in onStart and is released in onStop. A live hit arrives in
 * onScanQRCodeSuccess. A picture comes from the gallery menu through onActivityResult or from the
 * EXTRA_PICTURE extra in onResume; it is compressed when possible and decoded in
 * HandlePictureQRCodeTask off the UI thread. Both paths vibrate and call
 * getCreateClassInfoByGrantCode. The observer then opens the join screen or shows the error, and
 * finishAll closes the camera and the activity.
 */
package com.renvira.learnstudent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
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
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScanClassCodeActivity extends AppCompatActivity implements QRCodeView.Delegate{

    private static final String TAG = ScanClassCodeActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView mToolbarTitle;

    private QRCodeView mQRCodeView;

    /**
     * Holds the activity weakly, so a decode that outlives the screen does not keep it alive;
     * onPostExecute does nothing once the activity is gone. A task runs only once, so each
     * picture gets a new one.
     */
    private HandlePictureQRCodeTask mTask;

    /**
     * Request code that links the Boxing picker's result back into onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    /**
     * Key for an ArrayList of BaseMedia, of which only the first item is decoded.
     */
    private static final String EXTRA_PICTURE = "EXTRA_PICTURE";

    /**
     * 200 * 1024 = 204800 bytes, the size target passed to ImageMedia.compress.
     */
    private static final int MAX_IMAGE_SIZE = 200 * 1024; //200K

    /**
     * Shown while a class-info request is in flight. Its showing state also decides whether live
     * recognition restarts.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_scan);

        mToolbar =  findViewById(R.id.toolbar);
        mToolbarTitle=findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("扫描二维码");
        mToolbar.inflateMenu(R.menu.capture2);
        // Toolbar menu clicks are routed into onOptionsItemSelected, so the photo item is handled
        // in one place.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back releases the camera before the activity finishes.
                finishAll();
            }
        });
        mProgressDialog=new ProgressDialog(this);
        mProgressDialog.setMessage("扫描中...");

        mQRCodeView = findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, reopening the camera that onStop released and restarting
        // recognition and the scan frame.
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pictures passed in the launching intent are decoded without opening the picker; the
        // extra is removed once handed on, so a later resume does not decode them again.
        ArrayList<BaseMedia> extra = getIntent().getParcelableArrayListExtra(EXTRA_PICTURE);
        if(extra!=null&&extra.size()>0) {
            asyncHandlePicture(extra);
            getIntent().removeExtra(EXTRA_PICTURE);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        getCreateClassInfoByGrantCode(result);
        // Recognition stops at a hit. It restarts only when no class-info request was sent, so a
        // code still in view fires no further request while one runs.
        if (!mProgressDialog.isShowing())
            mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged, and the screen stays open.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_photo) {
            // Opens the single-image picker with a camera entry. The pick returns with
            // REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY.
            Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_camera_enhance_white_24dp)).withIntent(getBaseContext(), BoxingActivity.class).start(ScanClassCodeActivity.this, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again on any return, including a cancelled pick.
        mQRCodeView.showScanRect();
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            final ArrayList<BaseMedia> medias =Boxing.getResult(data);
            asyncHandlePicture(medias);
        }
    }

    /**
     * Takes an image path and yields the decoded text, or null when no code is found.
     */
    private static class HandlePictureQRCodeTask extends AsyncTask<String,Void,String>{
        private final WeakReference<ScanClassCodeActivity> mActivity;

        public HandlePictureQRCodeTask(ScanClassCodeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(String... strings) {
            // A call with no path yields null, which onPostExecute treats as "no QR code found".
            if(strings!=null&&strings.length>0){

                return QRCodeDecoder.syncDecodeQRCode(strings[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            ScanClassCodeActivity activity=mActivity.get();
            if (activity!=null) {
                // An empty or null result shows the toast and closes the whole screen.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(
                            mActivity.get(),
                            "未发现二维码",
                            Toast.LENGTH_SHORT)
                            .show();
                    activity.finishAll();
                } else {
                    activity.vibrate();
                    activity.getCreateClassInfoByGrantCode(s);
                }
            }
        }
    }


    /**
     * Only the first item is used. Media that is not an image returns without decoding and without
     * closing the screen.
     */
    private void asyncHandlePicture(ArrayList<BaseMedia> medias){
        final BaseMedia media = medias.get(0);
        if (!(media instanceof ImageMedia)) {
            return;
        }
        final ImageMedia imageMedia = (ImageMedia) media;
        String path;
        // If compression succeeds, EXIF is stripped and the compressed file is decoded; otherwise
        // the original file path is decoded.
        if (imageMedia.compress(new ImageCompressor(getBaseContext()), MAX_IMAGE_SIZE)) {
            imageMedia.removeExif();
            path = imageMedia.getCompressPath();
        } else {
            path = imageMedia.getPath();
        }

        // A task executes only once, so each picture gets a new one.
        mTask = new HandlePictureQRCodeTask(this);
        mTask.execute(path);
    }

    private void getCreateClassInfoByGrantCode(String content){

        if (NetworkUtils.isConnected(this)) {
            // The dialog is shown before the request, and onScanQRCodeSuccess checks it to keep
            // recognition paused.
            mProgressDialog.show();
            HttpMethods.getInstance().getClassCardByGrantCode(observer,content);
        } else {
            // Offline, only a toast appears. No dialog is shown, so a live scan resumes
            // recognition.
            ToastUtils.show(this,getString(R.string.error_net2));
        }
    }

    /**
     * Shared by the camera path and the picture path. Both callbacks dismiss the dialog.
     */
    private SingleObserver<CreateClassInfo> observer=new SingleObserver<CreateClassInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }
        @Override
        public void onSuccess(CreateClassInfo classInfo) {
            mProgressDialog.dismiss();
            if (classInfo != null) {
                // A null body only dismisses the dialog and leaves the screen open.
                SwitchFragmentActivity.createJoinCourseInfo(ScanClassCodeActivity.this, classInfo);
                finishAll();
            }
        }
        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            // The message is shown only when it is non-empty, but the screen closes either way.
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.show(ScanClassCodeActivity.this, e.getMessage());
            }
            finishAll();
        }
    };

    /**
     * Stops the preview and destroys the scanner view before finishing. onStop and onDestroy then
     * repeat those calls on the same view.
     */
    public void finishAll(){
        // 关闭摄像头预览，并且隐藏扫描框
        mQRCodeView.stopCamera();
        mQRCodeView.onDestroy();
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds to confirm a decoded code.
        vibrator.vibrate(200);
    }

    @Override
    protected void onStop() {
        if(mQRCodeView!=null){
            // Releases the camera whenever the screen is hidden, and onStart reopens it.
            mQRCodeView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mQRCodeView!=null) {
            mQRCodeView.onDestroy();
        }
        super.onDestroy();
    }
}
