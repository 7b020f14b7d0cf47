/*
 * Shows the signed-in user's profile. It inflates fragment_user_info, caches six views, then asks
 * HttpMethods for the user. The single observer field receives the result and fills those cached
 * views. Errors and the offline case are reported only through showToast. Toolbar navigation
 * finishes the host activity, and menu clicks are never consumed because onToolbarMenuItemClick
 * returns false.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 个人信息: the signed-in user's own profile (head picture, name, phone, email, school and student
 * number), opened from the user center. It is fetched from the server each time the screen opens.
 */
public class UserInfoFragment extends BaseFrag {
    private ImageView mHeadImg;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mEmailTv;
    private TextView mSchoolTv;
    private TextView mNumberTv;

    @Override
    public void onNavigationClick(View v) {
        // Finishes the whole activity rather than popping this fragment. Once the fragment is
        // detached, getActivity is null and nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        initToolbar(view, true);
        setTitle(getResources().getString(R.string.title_user_info));
        mHeadImg = view.findViewById(R.id.user_head_img);
        mNameTv = view.findViewById(R.id.user_name_tv);
        mPhoneTv = view.findViewById(R.id.user_phone_tv);
        mEmailTv = view.findViewById(R.id.user_email_tv);
        mSchoolTv = view.findViewById(R.id.user_school_tv);
        mNumberTv = view.findViewById(R.id.user_number_tv);
        // The request starts only after all six views are found, because onNext writes to them.
        getUserInfo();
        return view;
    }

    private void getUserInfo() {
        // Without a context or a connection, no request is sent and only a toast appears. The
        // views keep whatever the layout shows by default.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getUserInfo(mUserInfoObserver, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * Held as a field, so the same observer serves every request. onSubscribe does not keep the
     * Disposable.
     */
    private Observer<UserInfo> mUserInfoObserver = new Observer<UserInfo>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(UserInfo userInfo) {
            // isAdded keeps onNext from touching views and calling getString after the fragment
            // has left its activity. A null user leaves the screen unchanged.
            if (userInfo != null && isAdded()) {
                DataBindingUtils.loadUserHead(mHeadImg, userInfo.getAvatar());
                mNameTv.setText(userInfo.getName());
                // An unbound phone shows the "not bound" text instead of the number.
                mPhoneTv.setText(userInfo.getTelephoneActive() ? userInfo.getTelephone() : getString(R.string.user_phone_not_bound));
                mEmailTv.setText(userInfo.getEmail());
                String department = userInfo.getDepartmentName();
                // Example: school "A" with department "B" shows "A B". A null or empty department
                // shows just "A".
                mSchoolTv.setText(TextUtils.isEmpty(department) ? userInfo.getSchoolName() : userInfo.getSchoolName() + " " + department);
                mNumberTv.setText(userInfo.getStudentNumber());
            }
        }

        @Override
        public void onError(Throwable e) {
            // A null throwable shows nothing. Otherwise its message is passed to the toast.
            if (e != null) {
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };

    private void showToast(String msg) {
        // No toast is shown while the fragment is being removed or after it is detached.
        if (!isRemoving() && !isDetached()) {
            ToastUtils.show(getContext(), msg);
        }
    }
}
