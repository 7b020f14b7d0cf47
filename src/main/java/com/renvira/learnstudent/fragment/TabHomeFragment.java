/*
 * Builds the student home tab: a pull-to-refresh list whose header is a banner pager and whose
 * body has three fixed rows, for menu links, recent events and latest courses. onCreateView seeds
 * the rows with placeholders once and calls updateData, which starts the network requests. Each
 * observer then replaces its own slot in items and notifies the adapter. Banners and courses are
 * cached in a Realm that is opened in onCreate and closed in onDestroy; banners fall back to that
 * cache when offline or on error. Taps from every row and from the banner go through one listener
 * that dispatches on the tapped object's type, and attendance taps chain through the class
 * chooser, the ab field and the status observer.
 */
package com.renvira.learnstudent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.bean.CourseStatusEnum;
import com.renvira.applibrary.bean.HomeworkList;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.AttendanceBrief;
import com.renvira.applibrary.http.bean.AttendanceStatus;
import com.renvira.applibrary.http.bean.Banner;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.Homework;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.LatestCoursesResponse;
import com.renvira.applibrary.http.bean.LinkBean;
import com.renvira.applibrary.http.bean.LinkBeanList;
import com.renvira.applibrary.http.bean.TeacherCourseList;
import com.renvira.applibrary.utils.ImageHandler;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TestScanActivity;
import com.renvira.learnstudent.activity.TheClassActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.adapter.BannerAdapter;
import com.renvira.learnstudent.provider.LinkBeanProvider;
import com.renvira.learnstudent.provider.TabHomeHomeworkViewProvider;
import com.renvira.learnstudent.provider.TabHomeLatestCoursesViewProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements LoadingListener so a pull on the list calls onRefresh, which reruns the same loading
 * as the first view creation.
 */
public class TabHomeFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    /**
     * The same list instance is handed to BannerAdapter, so updateBannerView refills it in place
     * instead of replacing it, and notifyDataSetChanged then shows the new content.
     */
    private List<Banner> bannerList = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private ViewPager bannerViewPager;
    private ImageHandler imgHandler;

    /**
     * Stays null until setMainActivity is called; every tab switch below checks it and does
     * nothing while it is null.
     */
    private MainActivity mainActivity;

    /**
     * Shared by the banner and course cache code; callbacks can arrive after onDestroy has closed
     * it, which is why each use checks isClosed first.
     */
    private Realm realm;

    private Toast mToast;

    /**
     * Kept across onCreateView calls so the list, its adapter and loaded data survive when the
     * fragment's view is recreated.
     */
    private View rootView;
    private XRecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Holds exactly three slots in fixed order: 0 LinkBeanList, 1 HomeworkList, 2
     * LatestCoursesResponse. The observers replace entries by these indexes, so the order of the
     * adds in onCreateView must match.
     */
    private Items items = new Items();
    private ClassDialogFragment classDialogFragment;

    /**
     * Attendance picked in the class chooser; caStatusObserver reads it when the status reply
     * arrives and ignores replies while it is still null.
     */
    private AttendanceBrief ab = null;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    /**
     * Shared by all three row providers and the banner adapter. It picks the action from the
     * runtime type of obj, and for LinkBean from its key.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {

        @Override
        public void OnItemClick(View view, int position) {

        }

        @Override
        public void OnItemClick(View view, Object obj, int position) {
            // A tap carrying the whole course row switches to the course tab, guarded so nothing
            // happens after the fragment is detached.
            if (obj instanceof LatestCoursesResponse) {
                if (isAdded() && mainActivity != null) {
                    mainActivity.moveToCoursePage();
                }
            } else if (obj instanceof LatestCourses) {
                LatestCourses latestCourses = (LatestCourses) obj;
                TheClassActivity.startToTheClassActivity(getContext(), latestCourses.getId());
            } else if (obj instanceof HomeworkList) {
                SwitchFragmentActivity.createInfoCenter(getContext());
            } else if (obj instanceof Homework) {
                Homework h = (Homework) obj;
                // Type "1" opens statistical analysis at the target URL and "6" opens the Q&A
                // list. Any other type, for example "3", opens the class screen for
                // h.getCourseId().
                switch (h.getType()) {
                    case "1":
                        //统计分析
                        SwitchFragmentActivity.createStatisticalAnalysis(getContext(), h.getTargetUrl());
                        break;
                    case "6":
                        SwitchFragmentActivity.createQAList(getContext(), h.getTargetUrl(), "答疑列表");
                        break;
                    default:
                        TheClassActivity.startToTheClassActivity(getContext(), h.getCourseId());
                        break;
                }
            } else if (obj instanceof LinkBean) {
                LinkBean lb = (LinkBean) obj;
                // Keys not beginning with "http" are in-app action codes handled by the switch,
                // and a code with no case does nothing. Any key beginning with "http", including
                // "https" ones, goes to the else branch and opens in WebViewActivity with the key
                // as the url.
                if (!lb.getKey().startsWith("http") && !lb.getKey().startsWith("https")) {
                    switch (lb.getKey()) {
                        //加入班级
                        case "JOIN_CLASS":
                            JoinClassDialogFragment joinClassDialogFragment = new JoinClassDialogFragment();
                            joinClassDialogFragment.show(getFragmentManager(), "JoinClassChoiceModeDialogFragment");
                            break;
                        //练习
                        case "DO_WORK":
                            if (isAdded() && mainActivity != null) {
                                // The banner-click flag is raised on MainActivity before each of
                                // the three tab moves below.
                                mainActivity.setBannerClick(true);
                                mainActivity.moveToHomeworkPage();
                            }
                            break;
                        //测试
                        case "TEST_LIST":
                            if (isAdded() && mainActivity != null) {
                                mainActivity.setBannerClick(true);
                                mainActivity.moveToExamPage();
                            }
                            break;
                        //上课
                        case "CLASS_ROOM":
                            if (isAdded() && mainActivity != null) {
                                mainActivity.setBannerClick(true);
                                mainActivity.moveToClassRoomPage();
                            }
                            break;
                        case "SUBMIT_QUESTION":
                            // Both this and the attendance case open the same class chooser; the
                            // flag only sets its "is_ab" argument.
                            getToSelectClass(false);
                            break;
                        //点名
                        case "ATTENDANCE_LIST":
                            getToSelectClass(true);
                            break;
                        case "UPLOAD_ASSIGNMENT":
                            TraditionAssignmentListFragment traditionAssignmentListFragment = new TraditionAssignmentListFragment();
                            traditionAssignmentListFragment.show(getFragmentManager(), "TraditionAssignmentListFragment");
                            break;
                    }
                } else {
                    //针对外链打开网页
                    Intent intent= new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", lb.getKey());
                    startActivity(intent);
                }

            }
        }
    };

    /**
     * onNext caches the list and then shows it. onError toasts the message, if there is one, and
     * shows the cached banners instead, so a failed request still leaves a banner on screen.
     */
    private Observer<List<Banner>> bannersObserver = new Observer<List<Banner>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<Banner> bannerList) {
            if (bannerList != null) {
                //刷新数据存入本地库
                saveLocalBanner(bannerList);
                //刷新UI
                updateBannerView(bannerList);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (e != null && e.getMessage() != null)
                showToast(e.getMessage());
            //读取本地数据库的图片地址刷新UI
            readLocalBanner();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * An existing attendance time with a non-zero value is treated as already signed in. Otherwise
     * attendance type 1 opens the QR scanner with the attendance id, and any other type opens the
     * detail screen with the fixed arguments -1 and 60.
     */
    private Observer<AttendanceStatus> caStatusObserver = new Observer<AttendanceStatus>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AttendanceStatus attendanceStatus) {
            if (ab != null) {
                if (attendanceStatus != null && attendanceStatus.getAttendanceTime() != null && attendanceStatus.getValue() != 0) {
                    showToast("您已签到过了");
                } else {
                    //普通点名需要扫码
                    if (ab.getAttendanceType() == 1) {
                        Intent intent = new Intent(getContext(), TestScanActivity.class);
                        intent.putExtra("attendance_id", ab.getAttendanceId());
                        startActivity(intent);
                    } else {
                        SwitchFragmentActivity.createCA4TypeDetail(getContext(), ab.getAttendanceType(), -1, 60, ab.getAttendanceId());
                    }
                }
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
     * Flattens the courses of every returned TeacherCourseList into one list. For example, rows
     * holding 2 and 1 courses give three entries, which are cached and placed in slot 2. Errors
     * are dropped, so the slot keeps whatever it showed before.
     */
    private Observer<BaseListResponse<TeacherCourseList>> mLatestCoursesResponseObserver = new Observer<BaseListResponse<TeacherCourseList>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<TeacherCourseList> baseListResponse) {
            if (baseListResponse != null) {
                LatestCoursesResponse lcResponse = new LatestCoursesResponse();
                List<LatestCourses> latestCourses = new ArrayList<>();
                for (TeacherCourseList cl : baseListResponse.getRows()) {
                    latestCourses.addAll(cl.getCourses());
                }

                lcResponse.setRows(latestCourses);
                //存入本地数据库
                saveCoursesToLocal(lcResponse);
                // Replaces only slot 2 and notifies only that position, so the other rows are not
                // rebound.
                items.set(2, lcResponse);
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyItemChanged(2);
                }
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
     * Wraps the events in a HomeworkList for slot 1 and notifies positions 1 and 2. A failed
     * request leaves the slot unchanged.
     */
    private Observer<List<Homework>> mRecentEventObserver = new Observer<List<Homework>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<Homework> homeworks) {
            if (homeworks != null) {
                HomeworkList homeworkList = new HomeworkList();
                homeworkList.setList(homeworks);
                items.set(1, homeworkList);
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyItemChanged(1);
                    multiTypeAdapter.notifyItemChanged(2);
                }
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
     * A null or empty list leaves slot 0 as it was. Otherwise the whole adapter is notified, so
     * every row is rebound.
     */
    private Observer<List<LinkBean>> mLinkListObserver = new Observer<List<LinkBean>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<LinkBean> linkBeans) {
            if (linkBeans != null && linkBeans.size() > 0) {
                LinkBeanList linkBeanList = new LinkBeanList();
                linkBeanList.setList(linkBeans);
                items.set(0, linkBeanList);
                if (multiTypeAdapter != null) {
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, adapter setup and the first load run only on the first call; later calls
        // reuse rootView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
            initToolbar(rootView, false);
            setTitle(getResources().getString(R.string.title_fragment_home));
            // Inflated against the container for layout params but not attached; it becomes the
            // list header and holds the banner ViewPager that updateBannerView fills.
            View headerView = inflater.inflate(R.layout.header_banner, container, false);
            if (headerView != null) {
                bannerViewPager = headerView.findViewById(R.id.guide_viewpager);
                recyclerView = rootView.findViewById(R.id.xRecyclerView);
                recyclerView.addHeaderView(headerView);
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setRefreshProgressStyle(22);
            recyclerView.setLoadingMoreProgressStyle(7);
            recyclerView.setLoadingListener(this);
            recyclerView.setPullRefreshEnabled(true);
            // Only pull-to-refresh is used; onLoadMore just ends the loading state.
            recyclerView.setLoadingMoreEnabled(false);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            multiTypeAdapter = new MultiTypeAdapter();
            multiTypeAdapter.register(LinkBeanList.class, new LinkBeanProvider(mItemClickListener));
            multiTypeAdapter.register(HomeworkList.class, new TabHomeHomeworkViewProvider(mItemClickListener));
            multiTypeAdapter.register(LatestCoursesResponse.class, new TabHomeLatestCoursesViewProvider(mItemClickListener));

            // Placeholders make indexes 0 to 2 exist before any reply arrives; without them,
            // items.set on a shorter list would throw IndexOutOfBoundsException.
            items.add(new LinkBeanList());
            items.add(new HomeworkList());
            items.add(new LatestCoursesResponse());

            multiTypeAdapter.setItems(items);
            recyclerView.setAdapter(multiTypeAdapter);

            updateData();

        } else {
            // The retained view may still be attached to the old container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * The chooser reports either a LatestCourses, which opens the ask-question screen for that
     * course, or an AttendanceBrief, which starts the attendance status check. Both are handled
     * whatever isAb is.
     */
    private void getToSelectClass(final boolean isAb) {
        final ClassDialogFragment classDialogFragment = new ClassDialogFragment();
        classDialogFragment.setOnItemClickListener(new OnItemClickListenerAdapter() {
            @Override
            public void OnItemClick(View view, int position) {
            }

            @Override
            public void OnItemClick(View view, Object obj, int position) {
                if (obj instanceof LatestCourses) {
                    LatestCourses lc = (LatestCourses) obj;
                    SwitchFragmentActivity.createAskQuestion(getContext(), lc.getId());
                }
                else if (obj instanceof AttendanceBrief) {
                    // Stored before the request so caStatusObserver can read the chosen attendance
                    // when the reply comes back.
                    ab = (AttendanceBrief) obj;
                    Log.d("TAG", ab.getAttendanceId() + "");
                    getCAOnceInfo(ab.getAttendanceId());
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_ab", isAb);
        classDialogFragment.setArguments(bundle);
        classDialogFragment.show(getFragmentManager(), "ClassDialogFragment");
        // Keeps a reference to the most recently shown chooser.
        this.classDialogFragment = classDialogFragment;
    }

    /**
     * Banners and latest courses are requested at once. Recent events follow after 100 ms and menu
     * links after 400 ms, both delivered on the main thread where the list is changed.
     */
    private void updateData() {
        //刷新Banner
        getBannerList();
        getLatestCourses();

        //刷新菜单链接
        Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getLinkList();
            }
        });

        //刷新事件
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                getRecentEvent();
            }
        });
    }

    /**
     * When connected it requests banners from the server; when offline it shows the Realm cache
     * directly. Nothing runs while the fragment has no context.
     */
    private void getBannerList() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getBannerList(bannersObserver, 10, HttpMethods.getNewSignParams(getContext()));
            } else {
                readLocalBanner();
            }
        }
    }

    /**
     * Offline, nothing is requested and slot 1 keeps its placeholder or its previous data; the
     * same holds for the two request methods below and their slots.
     */
    private void getRecentEvent() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getRecentEvent(mRecentEventObserver, 3, HttpMethods.getNewSignParams(getContext()));
            }
        }
    }

    private void getLatestCourses() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                // Asks for the student's courses with the PUBING status.
                HttpMethods.getInstance().getStudentCourses(mLatestCoursesResponseObserver, CourseStatusEnum.PUBING.getCourseStatus(), 1, 3, HttpMethods.getNewSignParams(getContext()));
            }
        }
    }

    private void getLinkList() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getMenuLinks(mLinkListObserver, "3", HttpMethods.getNewSignParams(getContext()));
            }
        }
    }

    /**
     * Upserts the banners in an asynchronous Realm transaction, so the write happens off the
     * calling thread. A closed Realm skips the write.
     */
    private void saveLocalBanner(final List<Banner> bannerList) {

        if (realm.isClosed()) {
            return;
        }

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(bannerList);
            }
        });
    }

    /**
     * Shows cached banners sorted by createTime, newest first, capped at four.
     */
    private void readLocalBanner() {
        // A late failure after onDestroy finds the Realm closed: there is nothing to show then.
        if (realm.isClosed()) {
            return;
        }
        RealmResults<Banner> bannerList = realm.where(Banner.class).findAll().sort("createTime", Sort.DESCENDING);
        if (bannerList != null) {
            // With six cached banners the first four newest are shown; with two, both are shown.
            if (bannerList.size() >= 4)
                updateBannerView(bannerList.subList(0, 4));
            else
                updateBannerView(bannerList);
        }
    }

    /**
     * A null or empty list keeps the banners already shown. The adapter and image handler are
     * created on the first call, and later calls only notify the adapter.
     */
    private void updateBannerView(List<Banner> list) {
        // Without a context the fragment is detached, so nothing is drawn.
        if (getContext() == null) return;
        if (list != null && list.size() > 0) {
            bannerList.clear();
            bannerList.addAll(list);
        }
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(getContext(), bannerList);
            bannerAdapter.setOnItemClickListener(mItemClickListener);
            bannerViewPager.setAdapter(bannerAdapter);
            imgHandler = new ImageHandler(getContext());
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
        // Each call rebinds the handler to the pager and sends it message 1.
        imgHandler.setViewPage(bannerViewPager);
        imgHandler.sendEmptyMessage(1);
    }

    /**
     * refreshComplete is called right after the requests start, so the spinner hides before
     * replies arrive; the rows update later as each observer fires.
     */
    @Override
    public void onRefresh() {
        updateData();
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onNavigationClick(View v) {

    }

    @Override
    public int getMenuId() {
        return 0;
    }

    /**
     * One Toast is reused, so a new message replaces the text of the current one instead of
     * queueing another toast. Null or empty messages are ignored.
     */
    private void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context context = getContext();
        if (mToast == null && context != null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        // detached before any toast was created
        if (mToast == null) {
            return;
        }
        mToast.setText(msg == null ? "" : msg);
        mToast.show();
    }

    private void saveCoursesToLocal(LatestCoursesResponse response) {
        if (response != null) {
            final List<LatestCourses> list = response.getRows();
            // A null or empty course list writes nothing to the cache, nor does a closed Realm.
            if (list != null && list.size() > 0 && !realm.isClosed()) {
                // The same asynchronous upsert as for banners, but for the flattened course list.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(list);
                    }
                });
            }
        }
    }

    private LinkBean getBlankLinkBean() {
        LinkBean blankLinkBean = new LinkBean();
        blankLinkBean.setName("");
        blankLinkBean.setKey("");
        blankLinkBean.setPicPath("");
        blankLinkBean.setBackColor("#FFFFFF");
        return blankLinkBean;
    }

    /**
     * Requests the status only when connected; offline, picking an attendance does nothing
     * further.
     */
    private void getCAOnceInfo(int caId) {
        if (NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getAttendanceStatus(caStatusObserver, caId, HttpMethods.getNewSignParams(getContext()));
        }
    }

}
