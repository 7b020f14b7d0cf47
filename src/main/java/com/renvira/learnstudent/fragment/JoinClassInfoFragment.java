/*
 * Shows a class card and, in join mode, lets the student apply to join the class. onCreateView
 * reads the arguments and gets the card in one of three ways: a card passed in, a card fetched by
 * id through classObserver, or, with neither, a toast and the activity finishes. fillView writes
 * the card fields and draws a QR code of the grant code. The join menu item sends the grant code;
 * joinObserver reports the outcome and then finishes the activity. The toolbar's right icon draws
 * the card into a PNG and shares it. Both observers add their requests to mDisposables, which
 * onDestroyView clears.
 */
package com.renvira.learnstudent.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.zxing.WriterException;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.QRCodeUtils;
import com.renvira.applibrary.utils.ScreenUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.utils.ShareSDKUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Class card screen; its toolbar and navigation come from BaseFrag.
 */
public class JoinClassInfoFragment extends BaseFrag {

    /**
     * Argument keys, read back in initBaseData.
     */
    public static final String EXTRA_COURSE_INFO = "extra_class_info";
    public static final String EXTRA_COURSE_ID = "extra_class_id";
    public static final String EXTRA_LAUNCHER_MODE = "extra_launcher_mode";
    public static final int SHOW_CLASS = 18;
    /**
     * The default launcher mode when none is given. Only this mode adds the join menu.
     */
    public static final int JOIN_CLASS = 17;
    /**
     * Null until a card comes from the arguments or from classObserver. Sharing and joining both
     * check it first.
     */
    public CreateClassInfo createCourseInfo;
    TextView classInfoAcademyNameTv;
    TextView classInfoCurriculaNameTv;
    TextView classInfoSchoolNameTv;
    TextView classInfoNameTv;
    TextView classInfoTeacherNameTv;
    TextView classInfoTimeTv;
    TextView classInfoSignTv;
    ImageView classInfoQrCodeIv;
    CardView classInfoLayout;
    ImageView classInfoTeacherPhotoIv;
    private int launcherMode;
    /**
     * Stays 0 when the argument is missing; only a value above 0 starts a fetch.
     */
    private int mCourseId;
    private ProgressDialog mProgressDialog;
    /**
     * The class-card and join requests; disposed with the view, so no answer reaches a screen
     * that is gone.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public JoinClassInfoFragment() {
    }

    public static JoinClassInfoFragment newInstance(Bundle args) {
        JoinClassInfoFragment fragment = new JoinClassInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a card, stores it and fills the view. On null or on error, shows a toast and finishes the
     * activity.
     */
    private SingleObserver<CreateClassInfo> classObserver = new SingleObserver<CreateClassInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onSuccess(CreateClassInfo createCourseInfo) {
            if (createCourseInfo != null) {
                JoinClassInfoFragment.this.createCourseInfo = createCourseInfo;
                fillView(createCourseInfo);
            } else {
                ToastUtils.show(getContext(), "该班级不存在，请联系老师");
                // onNavigationClick ignores its argument and finishes the host activity, which is
                // why null is passed.
                JoinClassInfoFragment.this.onNavigationClick(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.show(getContext(), e.getMessage());
            }
            JoinClassInfoFragment.this.onNavigationClick(null);
        }
    };

    /**
     * Every outcome hides the progress dialog, shows a toast and finishes the activity, so the
     * screen closes after one join attempt.
     */
    private SingleObserver<Boolean> joinObserver = new SingleObserver<Boolean>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onSuccess(Boolean isJoinSuccess) {
            mProgressDialog.dismiss();
            if (isJoinSuccess) {
                ToastUtils.show(getContext(), "申请成功，正在审核中……");
            } else {
                ToastUtils.show(getContext(), "申请失败，请稍后重试");
            }
            JoinClassInfoFragment.this.onNavigationClick(null);
        }

        @Override
        public void onError(Throwable e) {
            mProgressDialog.dismiss();
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                ToastUtils.show(getContext(), e.getMessage());
            }
            JoinClassInfoFragment.this.onNavigationClick(null);
        }
    };

    @Override
    protected void onToolbarRightClick(View v) {
        //更多按钮
        // Nothing to share while the class card is still being fetched.
        if (createCourseInfo == null) {
            return;
        }
        // Folder named "Xuezhiwang" under the external storage root. mkdir creates only this last
        // level.
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + "Xuezhiwang";
        File file = new File(folderPath);
        if(!file.exists()){
            file.mkdir();
        }
        // The file name is fixed, so each share overwrites the previous picture.
        File createfile = new File(file.getAbsolutePath(), "screenshot" + ".png");
        // The bitmap takes the card layout's current size, so the card must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(classInfoLayout.getWidth(), classInfoLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Renders the card view, with its QR code, into the bitmap through the canvas.
        classInfoLayout.draw(canvas);
        try {
            FileOutputStream outputStream = new FileOutputStream(createfile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Log.d("TAG", "存储完成:" + createfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // No picture was written, so nothing is shared.
            ToastUtils.show(getContext(), e.getMessage());
            return;
        }
        // Reached only when the file was written without an exception.
        shareImageToStudent(createfile.getAbsolutePath());
    }

    private void shareImageToStudent(String absolutePath) {
        // For teacher T and class C the message reads "T老师邀请您加入C班级" and is sent with the picture
        // path.
        String teacherName = createCourseInfo.getTeacherName();
        String courseName = createCourseInfo.getTitle();
        ShareSDKUtils shareSDKUtils = new ShareSDKUtils(getContext());
        shareSDKUtils.share(teacherName + "老师邀请您加入" + courseName + "班级", absolutePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        // Must run before the launcher mode check and the card choice below, since both use the
        // fields it sets.
        initBaseData();
        initToolbar(view, true);
        setTitle(getString(R.string.class_info));
        // In JOIN_CLASS mode the join menu is added, and its clicks go to onMenuItemClick.
        if (launcherMode == JOIN_CLASS) {
            mToolbar.inflateMenu(R.menu.join);
            mToolbar.setOnMenuItemClickListener(this);
        }
        // The right icon is wired in every mode, so sharing is available whether or not joining
        // is.
        ImageView toolbarRight = view.findViewById(R.id.toolbar_right);
        toolbarRight.setImageResource(R.mipmap.ic_menu_more_white);
        toolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarRightClick(v);
            }
        });
        classInfoNameTv = view.findViewById(R.id.class_info_name_tv);
        classInfoCurriculaNameTv = view.findViewById(R.id.class_info_curricula_name_tv);
        classInfoSignTv = view.findViewById(R.id.class_info_sign_tv);
        classInfoQrCodeIv = view.findViewById(R.id.class_info_qrcode_iv);
        classInfoTeacherNameTv = view.findViewById(R.id.class_info_teacher_name_tv);
        classInfoSchoolNameTv = view.findViewById(R.id.class_info_school_name_tv);
        classInfoAcademyNameTv = view.findViewById(R.id.class_info_academy_name_tv);
        classInfoTeacherPhotoIv = view.findViewById(R.id.class_info_teacher_photo_iv);
        classInfoTimeTv = view.findViewById(R.id.class_info_time_tv);
        classInfoLayout = view.findViewById(R.id.class_info_layout);
        // Used only around the join request; the card fetch shows no progress.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage("正在请求……");
        // A card passed in wins over an id, so no request is made when both are given. With a
        // card, or a fetch started, the view is returned; with neither, the activity finishes.
        if (createCourseInfo != null) {
            fillView(createCourseInfo);
        } else if (mCourseId > 0) {
            // The text views are already found above, so fillView can fill them when the answer
            // arrives.
            HttpMethods.getInstance().getClassCard(classObserver, mCourseId);
        } else {
            ToastUtils.show(getContext(), "班级信息不能为空");
            JoinClassInfoFragment.this.onNavigationClick(null);
        }
        return view;
    }

    /**
     * Both dates are cut at their first space, so a value "D T" shows as "D". Only WriterException
     * from the QR encoding is caught; the fields set before it keep their text.
     */
    private void fillView(CreateClassInfo createCourseInfo) {
        try {
            String startDate = createCourseInfo.getStartDate();
            String startTime = startDate.substring(0, startDate.indexOf(' '));
            String endDate = createCourseInfo.getEndDate();
            String endTime = endDate.substring(0, endDate.indexOf(' '));
            classInfoNameTv.setText(getString(R.string.prompt_class_name_string, createCourseInfo.getTitle()));
            classInfoCurriculaNameTv.setText(getString(R.string.prompt_curricula_name_string, createCourseInfo.getCurriculumName()));
            classInfoSchoolNameTv.setText(getString(R.string.prompt_class_school_name_string, createCourseInfo.getSchoolName()));
            // An empty department is replaced by a single space before formatting.
            classInfoAcademyNameTv.setText(getString(R.string.prompt_class_academy_name_string, TextUtils.isEmpty(createCourseInfo.getDepartmentName()) ? " " : createCourseInfo.getDepartmentName()));
            classInfoTeacherNameTv.setText(getString(R.string.prompt_class_teacher_name_string, createCourseInfo.getTeacherName()));
            classInfoTimeTv.setText(getString(R.string.prompt_class_openday_and_endday_string, startTime, endTime));
            classInfoSignTv.setText(getString(R.string.prompt_class_sign_string, createCourseInfo.getGrantCode()));
            // The teacher photo is loaded at 95dp square, converted to pixels.
            int widthHeight = ScreenUtils.dip2px(getContext(), 95);
            DataBindingUtils.loadUserHead(classInfoTeacherPhotoIv, createCourseInfo.getPicPath(), widthHeight, widthHeight);
            int width = ScreenUtils.dip2px(getContext(), 100);
            int height = ScreenUtils.dip2px(getContext(), 100);
            // The QR code encodes the grant code at 100dp by 100dp.
            classInfoQrCodeIv.setImageBitmap(QRCodeUtils.makeQRImage(createCourseInfo.getGrantCode(), width, height));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void initBaseData() {
        Bundle bundle = getArguments();
        createCourseInfo = bundle.getParcelable(EXTRA_COURSE_INFO);
        // A missing mode means JOIN_CLASS, so the join menu shows by default.
        launcherMode = bundle.getInt(EXTRA_LAUNCHER_MODE, JOIN_CLASS);
        mCourseId = bundle.getInt(EXTRA_COURSE_ID, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the pending requests, so neither observer runs after the view is gone,
        // but it keeps the container usable for a new view.
        mDisposables.clear();
    }

    @Override
    public void onNavigationClick(View v) {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the join item sends anything, yet every item click is reported as handled.
        if (item.getItemId() == R.id.action_join) {
            if (createCourseInfo != null) {
                String courseCode = createCourseInfo.getGrantCode();
                joinCourse(courseCode);
            } else {
                ToastUtils.show(getContext(), "该班级不存在，请联系老师");
            }
        }
        return true;
    }

    private void joinCourse(String grantCode) {
        // The network is checked before the progress dialog is shown. Offline, only the error
        // toast appears and no request is made.
        if (NetworkUtils.isConnected(getContext())) {
            mProgressDialog.show();
            HttpMethods.getInstance().applyJoinCourseByGrantCode(joinObserver, grantCode);
        } else {
            ToastUtils.show(getContext(), getString(R.string.error_net2));
        }
    }
}
