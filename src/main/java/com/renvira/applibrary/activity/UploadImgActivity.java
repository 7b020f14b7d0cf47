/*
 * Lets the user pick several pictures, compresses each one, shows them in a vertical list and
 * uploads all their paths for the item named in the intent. onCreate wires two throttled buttons.
 * The add button opens the Boxing picker, and onActivityResult turns its result into paths in
 * mPaths and previews through addPicture. The upload button checks mPaths and the network, shows
 * the progress dialog and calls upload. mUploadObserver ends the flow by closing the dialog, then
 * finishing on success or staying open on error.
 */
package com.renvira.applibrary.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.R;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 上传过程图片: pictures picked with the Boxing picker are compressed, shown and uploaded as the
 * process pictures of the item in extra itemId, which getProcessPicture then returns. Subclasses
 * change the title and the upload call.
 */
public class UploadImgActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker's result in onActivityResult back to the add button.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 888;
    /**
     * 200 * 1024 = 204800, passed as the size limit to ImageMedia.compress.
     */
    private static final int MAX_IMAGE_SIZE = 200 * 1024; //200K
    /**
     * The item id as text; callers put it as a String or an int.
     */
    protected String mItemId;
    /**
     * Paths in the order picked. Each picker result adds to the list and nothing here removes
     * entries, so picking twice uploads both batches.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private LinearLayout mPicturesLayout;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_img);
        Bundle extras = getIntent().getExtras();
        // extras.get returns an Object, so both String and int extras become text. A bundle
        // without itemId makes String.valueOf give the text "null", while no bundle at all leaves
        // mItemId null.
        mItemId = extras == null ? null : String.valueOf(extras.get("itemId"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitleId());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPicturesLayout = findViewById(R.id.pictures_layout);
        // One dialog is reused for every upload; touches outside it do not close it, and
        // mUploadObserver dismisses it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.prompt_uploading));
        mProgressDialog.setCanceledOnTouchOutside(false);

        // throttleFirst lets the first click through and drops further clicks for 2 seconds, so a
        // double tap opens the picker once.
        RxView.clicks(findViewById(R.id.add_picture_btn))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_camera_enhance_white_24dp))
                                .withIntent(UploadImgActivity.this, BoxingActivity.class)
                                .start(UploadImgActivity.this, REQUEST_CODE_CHOOSE_PICTURE);
                    }
                });
        RxView.clicks(findViewById(R.id.upload_btn))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Checks run in this order: no pictures, then no connection. Only when
                        // both pass is the dialog shown and upload called.
                        if (mPaths.isEmpty()) {
                            ToastUtils.show(UploadImgActivity.this, getString(R.string.prompt_no_picture));
                        } else if (!NetworkUtils.isConnected(UploadImgActivity.this)) {
                            ToastUtils.show(UploadImgActivity.this, getString(R.string.error_net2));
                        } else {
                            mProgressDialog.show();
                            upload(mPaths);
                        }
                    }
                });
    }

    protected int getTitleId() {
        return R.string.title_upload_process_picture;
    }

    /**
     * Sends the picked pictures; the answer goes to mUploadObserver.
     */
    protected void upload(List<String> paths) {
        HttpMethods.getInstance().uploadProcessPicture(mUploadObserver, mItemId, paths, HttpMethods.getNewSignParams(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null intent leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PICTURE && data != null) {
            for (BaseMedia media : Boxing.getResult(data)) {
                if (media instanceof ImageMedia) {
                    ImageMedia imageMedia = (ImageMedia) media;
                    // A picture that cannot be compressed is sent as it is.
                    addPicture(imageMedia.compress(new ImageCompressor(this), MAX_IMAGE_SIZE)
                            ? imageMedia.getCompressPath() : imageMedia.getPath());
                }
            }
        }
    }

    /**
     * Appends the path and a full-width preview; adjustViewBounds with WRAP_CONTENT makes the
     * preview's height follow the picture.
     */
    private void addPicture(String path) {
        mPaths.add(path);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setPadding(0, 12, 0, 12);
        Glide.with(this).load(new File(path)).into(imageView);
        mPicturesLayout.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected Observer<String> mUploadObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String itemId) {
            // The id passed to onNext is not used; any emitted value counts as success and closes
            // the screen.
            mProgressDialog.dismiss();
            ToastUtils.show(UploadImgActivity.this, getString(R.string.prompt_upload_success));
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // On error the screen stays open with mPaths unchanged, so pressing upload again
            // resends the same pictures.
            mProgressDialog.dismiss();
            ToastUtils.show(UploadImgActivity.this, e.getMessage());
        }

        @Override
        public void onComplete() {
        }
    };
}
