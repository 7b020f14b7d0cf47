// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.core.QRCodeView.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

/**
 * A scanning view. The camera is a device that is not there, so its frame is the picture file
 * named by the system property {@value #CAMERA_IMAGE_PROPERTY}: with no such setting the camera
 * fails to open; {@link #startSpot()} decodes the frame on the main thread and reports a found
 * code to the delegate. While the camera is on, a still frame is reported once; a changed file
 * is a new frame.
 */
public abstract class QRCodeView extends FrameLayout {

    public static final String CAMERA_IMAGE_PROPERTY = "stub.camera.image";

    /** Receives scan results and camera errors. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate mDelegate;
    private String mCamera;
    private boolean mSpotting;
    private boolean mShowScanRect;
    private String mLastFrame;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Returns the text of the code in the picture, or null. */
    protected abstract String decode(String picturePath);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCamera = System.getProperty(CAMERA_IMAGE_PROPERTY);
        mLastFrame = null;
        if (mCamera == null && mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        mCamera = null;
        mSpotting = false;
    }

    public void startSpot() {
        mSpotting = true;
        post(new Runnable() {
            @Override
            public void run() {
                spot();
            }
        });
    }

    private void spot() {
        if (!mSpotting || mCamera == null) {
            return;
        }
        File file = new File(mCamera);
        String frame = file.getAbsolutePath() + ':' + file.lastModified() + ':' + file.length();
        if (frame.equals(mLastFrame)) {
            return;
        }
        String result = decode(mCamera);
        if (result != null) {
            mLastFrame = frame;
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        }
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowScanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, mPaint);
        }
    }
}
