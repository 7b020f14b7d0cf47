/*
 * Runs the student app's four-tab main screen, where a ViewPager fed by the inner
 * HomePagerFragmentAdapter is kept in step with a TabLayout built from parallel title and icon
 * arrays. Tab taps jump the pager without animation, and pager scrolls and selections move the tab
 * indicator back, using the last two scroll states to decide when the selected text follows a
 * drag. The public moveTo* methods switch tabs, and for the homework tab they first tell the
 * adapter which inner sub-page to show. A TokenInvalid event clears the saved sign-in values and
 * relaunches this activity with a logout extra, which handleIntent turns into a switch to
 * LoginActivity.
 */
package com.renvira.learnstudent.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.android.material.tabs.TabLayout;
import com.renvira.applibrary.bean.AssignTypeEnum;
import com.renvira.applibrary.fragment.BlankFragment;
import com.renvira.applibrary.http.TokenInvalid;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.applibrary.widget.BaseViewPager;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.fragment.TabHomeFragment;
import com.renvira.learnstudent.fragment.TabHomeworkExamFragment;
import com.renvira.learnstudent.fragment.TabUserCenterFragment;
import com.renvira.learnstudent.fragment.TeacherCourseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Runtime permissions that requestPermission checks one at a time; only the ones not yet
     * granted are requested, together in one call under PERMISSION_CODES.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int PERMISSION_CODES = 0X3E9;
    private static final String KEY_LOGOUT = "logout";

    private BaseViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Index i of this array and of mTabIndicatorImg together make tab i, and getCount uses this
     * length, so both arrays must stay the same length and in the same order as the positions in
     * getItem.
     */
    private String[] mTabTitle = new String[]{"首页", "作业", "课程", "我的"};
    private int[] mTabIndicatorImg = new int[]{R.drawable.tab_home_selector, R.drawable.tab_question_bank_selector, R.drawable.tab_course_selector, R.drawable.tab_me_selector};
    private HomePagerFragmentAdapter mPagerFragmentAdapter;
    /**
     * Screen width in pixels, refreshed on every onResume; it stays 0 until the first resume.
     */
    public static int width = 0;
    //极光推别名广设置codes
    public static final int SET_ALIAS = 0X00CDD;
    /**
     * When true, the next Back key returns to the home tab instead of sending the task to the
     * background, and the flag is then cleared.
     */
    private boolean isBannerClick = false;

    @Override
    protected void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, but finish() does not return early, so the rest of
        // onCreate still runs for a logout intent.
        handleIntent(getIntent());
        // Registration here is paired with unregister in onDestroy, so the subscribers below
        // receive events only while this activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        // initView must come first because the later steps use its fields. Listeners are added
        // after the tabs, so the first tab's automatic selection in addTab does not reach
        // onTabSelected.
        initView();
        initViewPager();
        initTabLayout();
        initListener();
        initJPush();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        // The alias is the locally stored user id as text, and SET_ALIAS tags this setAlias
        // request.
        String alias = String.valueOf(SharePreferencesUtil.getLocalUserId(getApplicationContext()));
        System.out.println("JPUSH ID:"+alias);
        JPushInterface.setAlias(getApplicationContext(), SET_ALIAS, alias);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("-MainActivity--", "onNewIntent");
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mViewPager = findViewById(R.id.mainViewPager);
        mTabLayout = findViewById(R.id.mainTablayout);
    }

    private void initListener() {
        mTabLayout.addOnTabSelectedListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initViewPager() {
        mPagerFragmentAdapter = new HomePagerFragmentAdapter(getSupportFragmentManager());
        mPagerFragmentAdapter.setMainActivity(this);
        mViewPager.setAdapter(mPagerFragmentAdapter);
        // With four pages, a limit of 3 keeps every other page in memory alongside the current
        // one, so switching tabs does not rebuild fragments.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initTabLayout() {
        for (int i = 0; i < mTabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabItemCustomView(mTabIndicatorImg[i], mTabTitle[i])));
        }
    }

    private View getTabItemCustomView(int imgRes, String tabTagName) {
        // Inflated with no parent because TabLayout attaches the custom view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_img_tv, null);
        ImageView tabImg = view.findViewById(R.id.tab_img);
        TextView tabTv = view.findViewById(R.id.tab_tv);
        tabImg.setImageResource(imgRes);
        tabTv.setText(tabTagName);
        return view;
    }

    public void moveToHomePage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * The adapter is told first. If the homework fragment already exists it switches to inner page
     * 2 directly. If not, getItem reads the stored TEST value when it builds the fragment for
     * position 1.
     */
    public void moveToExamPage() {
        if (mPagerFragmentAdapter != null) {
            mPagerFragmentAdapter.setMoveToExam();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void moveToHomeworkPage() {
        if (mPagerFragmentAdapter != null) {
            mPagerFragmentAdapter.setMoveToHomework();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void moveToClassRoomPage() {
        if (mPagerFragmentAdapter != null) {
            mPagerFragmentAdapter.setMoveToClass();
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void moveToCoursePage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // false turns off the smooth scroll, so going from tab 0 to tab 3 does not slide through
        // pages 1 and 2.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private int mScrollState;
    private int mPreviousScrollState;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTabLayout != null) {
            // 拖动中，或拖动之后惯性滑动时，更新选中的Tab文字
            boolean updateSelectedText = mScrollState == ViewPager.SCROLL_STATE_DRAGGING
                    || (mScrollState == ViewPager.SCROLL_STATE_SETTLING
                    && mPreviousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
            // 滚动的时候设置选中的Tab
            mTabLayout.setScrollPosition(position, positionOffset, updateSelectedText);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the tab triggers onTabSelected, which asks the pager for the page it already
        // shows, so the round trip ends there.
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The previous state is kept because onPageScrolled tells a settle after a drag apart from
        // a settle started by code.
        mPreviousScrollState = mScrollState;
        mScrollState = state;
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "onBackPress");
        moveTaskToBack(true);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断后退和HOME键
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBannerClick
                || keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && isBannerClick) {
            //返回到首页
            moveToHomePage();
            // This branch runs only when the flag is true, so this sets it to false and the next
            // Back sends the task away.
            isBannerClick = !isBannerClick;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void handleIntent(Intent intent) {
        // The default of false lets a normal launch with no extra pass through unchanged.
        if (intent != null && intent.getBooleanExtra(KEY_LOGOUT, false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    /**
     * Builds the four tab fragments on demand. It also carries which homework sub-page to open, so
     * a page built later still honours an earlier moveTo call.
     */
    private class HomePagerFragmentAdapter extends FragmentPagerAdapter {
        private MainActivity mainActivity;
        /**
         * Remembers the requested homework sub-page: COMMON, CLASS and TEST map to inner pages 0,
         * 1 and 2.
         */
        private AssignTypeEnum assignType = AssignTypeEnum.COMMON;
        /**
         * Holds the last fragment built for position 1, so the setMoveTo methods can switch it
         * directly; it is null until that page is first created.
         */
        private TabHomeworkExamFragment thef = null;

        private HomePagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setMainActivity(MainActivity activity) {
            mainActivity = activity;
        }

        public void setMoveToExam() {
            assignType = AssignTypeEnum.TEST;
            if (thef != null) thef.setCurrentItem(2);
        }

        public void setMoveToHomework() {
            assignType = AssignTypeEnum.COMMON;
            if (thef != null) thef.setCurrentItem(0);
        }

        public void setMoveToClass() {
            assignType = AssignTypeEnum.CLASS;
            if (thef != null) thef.setCurrentItem(1);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    TabHomeFragment thf = new TabHomeFragment();
                    thf.setMainActivity(mainActivity);
                    return thf;
                case 1:
                    // FragmentPagerAdapter calls getItem only when no fragment for the position is
                    // in the fragment manager yet, so the stored assignType takes effect only at
                    // creation. After that, the setMoveTo methods update thef directly.
                    thef = new TabHomeworkExamFragment();
                    switch (assignType) {
                        case COMMON:
                            thef.setCurrentItem(0);
                            break;
                        case CLASS:
                            thef.setCurrentItem(1);
                            break;
                        case TEST:
                            thef.setCurrentItem(2);
                            break;
                    }
                    return thef;
                case 2:
                    return new TeacherCourseFragment();
                case 3:
                    return new TabUserCenterFragment();
                // getCount is 4, so positions run from 0 to 3; any other position gets a blank
                // fragment.
                default:
                    return new BlankFragment();
            }
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }
    }

    /**
     * Priority 1 puts this handler ahead of the POSTING handler below, which has the default
     * priority of 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void tokenInvalid(TokenInvalid tokenInvalid) {
        // Blank values clear the stored sign-in. Relaunching this activity with the logout extra
        // sends the intent through handleIntent, whether it arrives in onCreate or onNewIntent.
        SharePreferencesUtil.saveLocalSignParams(this, "", "", "");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(KEY_LOGOUT, true);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void tokenInvalidPosting(TokenInvalid tokenInvalid) {
        // EventBus allows cancelling only from a POSTING subscriber. This stops the event reaching
        // subscribers ordered after this one.
        EventBus.getDefault().cancelEventDelivery(tokenInvalid);
    }

    private void requestPermission() {
        List<String> missingPermissions = new ArrayList<String>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission); // 添加还未授予的权限
            }
        }

        // 申请权限
        if (missingPermissions.size() > 0) {//有权限没有通过，需要申请
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_CODES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry data are handled. Request code 999 is the Boxing
        // gallery picker, and its chosen media are passed on to ScanClassCodeActivity under
        // EXTRA_PICTURE.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Boxing Gallery
            if (requestCode == 999) {
                Log.d("TAG", "Boxing Gallery");
                ArrayList<BaseMedia> medias = Boxing.getResult(data);
                Intent intent = new Intent(MainActivity.this, ScanClassCodeActivity.class);
                intent.putParcelableArrayListExtra("EXTRA_PICTURE", medias);
                startActivity(intent);
            }
        }
    }

    /**
     * 发送通知提醒
     *
     * @param id            id
     * @param contentTitle  contentTitle
     * @param contentText   contentText
     * @param iconRes       iconRes
     * @param pendingIntent pendingIntent
     */
    public void sendNotification(int id, String contentTitle, String contentText, int iconRes, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder naBuilder = new NotificationCompat.Builder(this);
        naBuilder.setContentTitle(contentTitle);
        naBuilder.setContentText(contentText);
        // DEFAULT_ALL asks for the default sound, vibration and lights, and auto-cancel removes
        // the notification when it is tapped.
        naBuilder.setDefaults(Notification.DEFAULT_ALL);
        naBuilder.setAutoCancel(true);
        naBuilder.setSmallIcon(iconRes);
        naBuilder.setContentIntent(pendingIntent);
        Notification notification = naBuilder.build();
        if (notificationManager != null) {
            // Posting again with the same id replaces the notification already shown under that
            // id.
            notificationManager.notify(id, notification);
        }
    }

    public void setBannerClick(boolean bannerClick) {
        // A true value changes the next Back key press to return to the home tab; see onKeyDown.
        isBannerClick = bannerClick;
    }
}
