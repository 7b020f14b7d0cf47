/*
 * Shows one student's profile. The fragment reads three int ids from its arguments, but only the
 * student id is used, to request that student's user card once the view is created. A non-null
 * result is bound to the layout's userInfo variable, and an error appears as a toast. The toolbar
 * navigation and onNavigationClick both finish the hosting activity.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.FragmentStudentBinding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 查看学生信息界面 fragment 展示
 */
public class ClassStudentFragment extends BaseFrag {
    /**
     * Argument keys. A missing key gives -1, and missing arguments leave the fields at 0.
     */
    public static final String ID = "id";
    public static final String STUDENT_ID = "student_id";
    public static final String COURSE_ID = "course_id";
    /**
     * Set in onCreateView before the request is sent, because the observer binds its result into
     * it.
     */
    private FragmentStudentBinding mBinding;
    private int mId;
    private int mStudentId;
    private int mCourseId;

    public ClassStudentFragment() {
        // Required empty public constructor
    }


    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationClick(View v) {
        // Both this callback and the toolbar click listener finish the whole activity.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public int getMenuId() {
        // 0 means no toolbar menu is inflated.
        return 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getInt(ID, -1);
            mStudentId = arguments.getInt(STUDENT_ID, -1);
            mCourseId = arguments.getInt(COURSE_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is bound without attaching it, and the caller attaches the returned root.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_student, container, false);
        mBinding.toolbar.setSubtitle(R.string.back);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        // Requested on every view creation, so the card is reloaded each time the view is rebuilt.
        getUserInfo();

        return mBinding.getRoot();
    }

    private void getUserInfo() {
        // Offline, the request is skipped silently and the layout keeps its unbound state.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getUserCard(mUserInfoObserver, mStudentId,
                    HttpMethods.getNewSignParams(getContext()));
        }
    }

    private Observer<UserInfo> mUserInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(UserInfo userInfo) {
            // A null user is ignored, so earlier data stays bound.
            if (userInfo != null)
                mBinding.setVariable(BR.userInfo, userInfo);// 绑定用户信息变量
        }

        @Override
        public void onError(Throwable e) {
            // Shows the error message through the shared toast utility, which receives the current
            // context and may receive null.
            if (e != null)
                ToastUtils.show(getContext(), e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };
}
