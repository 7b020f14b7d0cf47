/*
 * Shows one student's attendance for a course as a pie chart of counts per attendance type, above
 * a list of the individual records. onCreate reads the course id from the arguments. onCreateView
 * builds a pull-to-refresh XRecyclerView whose header holds the chart, then schedules the first
 * load. refreshCAStudentInfoDetailList sends the request, and caStudentInfoListObserver rebuilds
 * the shared items list and pieDataMap from the reply before calling setPieData and notifying the
 * adapter. A missing network and errors from the homework-preview request are reported through
 * showToast.
 */
package com.renvira.learnstudent.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.bean.QuestionTypeBean;
import com.renvira.applibrary.databinding.FragmentHeAnalysisListBinding;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.CAStudentInfoDetail;
import com.renvira.applibrary.provider.CAStudentInfoDetailItemProvider;
import com.renvira.applibrary.utils.ColorUtil;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.databinding.FragmentCaInfoStudentHeaderBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 查看考勤详情
 *
 */
public class CADetailStudentFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    /**
     * Argument key under which callers pass the course id; it is read once in onCreate.
     */
    public static final String COURSE_ID = "course_id";
    private FragmentHeAnalysisListBinding mBinding;
    /**
     * Course id sent with the attendance request: -1 when the arguments lack the key, and 0 when
     * there are no arguments at all.
     */
    private int mCourseId;
    private Toast mToast;
    private PieChart mPieChart;
    /**
     * Backing list the adapter reads directly, so every change made in caStudentInfoListObserver
     * has to be followed by notifyDataSetChanged.
     */
    private Items items = new Items();
    private XRecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    public static final int[] FIVE_POINT_COLORS = new int[]{
            Color.rgb(241, 90, 36),//红色
            Color.rgb(57, 181, 74),//绿色
            Color.rgb(41, 171, 226),//蓝色
            Color.rgb(51, 51, 51),//黑色
            Color.rgb(193, 39, 45)//深红色
    };
    public static final int[] COLORFUL_COLORS = new int[]{
            Color.rgb(193, 37, 82),
            Color.rgb(255, 102, 0),
            Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31),
            Color.rgb(179, 100, 53)
    };
    public CADetailStudentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to -1 instead of 0.
            mCourseId = args.getInt(COURSE_ID, -1);
        }
    }

    /**
     * Handed to the item provider. The two-argument click does nothing, and the object click only
     * toasts the type text when the object is a QuestionTypeBean.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View itemView, int position) {

        }

        @Override
        public void OnItemClick(View itemView, Object object, int position) {
            if (object instanceof QuestionTypeBean) {
                QuestionTypeBean questionTypeBean = (QuestionTypeBean) object;
                showToast(questionTypeBean.getTypeString());
            }
        }
    };
    /**
     * Toolbar back closes the whole host activity. The null check covers a fragment that is no
     * longer attached.
     */
    @Override
    public void onNavigationClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    /**
     * Receives the homework preview reply. Only a failure has a visible effect: its message is
     * toasted, and a null Throwable is ignored.
     */
    private Observer<String> mTokenUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {

        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };

    private void homeWorkPreview(int homeworkId) {
        if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
            showToast(getResources().getString(R.string.error_net2));
            return;
        }
        HttpMethods.getInstance().getTeacherClassHomeworkPreview(mTokenUrlObserver, homeworkId, HttpMethods.getNewSignParams(getContext()));
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Shows a short message. Empty text and a fragment that is detached, being removed or without
     * a context are skipped, so late callbacks cannot create a toast.
     */
    private void showToast(String msg) {
        if (isRemoving() || isDetached() || getContext() == null || TextUtils.isEmpty(msg)) {
            return;
        }

        // One Toast is created on first use and reused, so a new message replaces the text on
        // screen instead of queuing another toast.
        if (mToast == null && getContext() != null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }


    // slices keep the order the types are put in, which is the order of their colours
    private Map<String, Integer> pieDataMap = new LinkedHashMap<>();
    /**
     * Turns the server's attendance records into list items and per-type counts for the chart.
     */
    private Observer<List<CAStudentInfoDetail>> caStudentInfoListObserver = new Observer<List<CAStudentInfoDetail>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<CAStudentInfoDetail> dataList) {
            // A null or empty reply returns early, so the chart and list keep whatever they showed
            // before.
            if (dataList != null && dataList.size() > 0) {
                pieDataMap.clear();
                items.clear();
                // base is a scratch record used only to turn type codes 1 to 4 into names through
                // getCAType. Seeding every type at 0 makes each one appear in the chart and legend
                // even when the student has no record of it.
                CAStudentInfoDetail base = new CAStudentInfoDetail();
                for (int i = 1; i < 5; i++) {
                    base.setAttendanceType(i);
                    pieDataMap.put(base.getCAType(), 0);
                }
                // Counts records per type name. For example, records of types 1, 1 and 3 leave the
                // counts 2, 0, 1, 0.
                for (CAStudentInfoDetail data : dataList) {
                    // The null branch handles a type name outside the four seeded ones; it is
                    // appended after them with a count of 1.
                    if (pieDataMap.get(data.getCAType()) == null) {
                        pieDataMap.put(data.getCAType(), 1);
                    } else {
                        pieDataMap.put(data.getCAType(), pieDataMap.get(data.getCAType()) + 1);
                    }
                    items.add(data);
                }
                // The chart is redrawn from the new counts before the list is told that items
                // changed.
                setPieData();
                multiTypeAdapter.notifyDataSetChanged();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root layout comes from the shared library's binding, and the header layout from this
        // app's binding.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_he_analysis_list, container, false);
        View root = mBinding.getRoot();
        initToolbar(root, true);
        setTitle("考勤统计");
        /**
         * 设置空页面
         */
        initEmptyView(root);
        recyclerView = mBinding.xRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh is on and load-more is off, so onLoadMore only closes its indicator.
        recyclerView.setLoadingMoreEnabled(false);
        // The chart lives in a separately inflated header view, so it scrolls together with the
        // records.
        FragmentCaInfoStudentHeaderBinding
                headerBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_ca_info_student_header, container, false
        );
        View headerView = headerBinding.getRoot();
        if (headerView != null) {
            recyclerView.addHeaderView(headerView);
        }
        // Only CAStudentInfoDetail is registered, so items may hold only that type.
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(CAStudentInfoDetail.class, new CAStudentInfoDetailItemProvider(mItemClickListener));
        multiTypeAdapter.setItems(items);
        recyclerView.setAdapter(multiTypeAdapter);
        if (mEmptyView != null) {
            recyclerView.setEmptyView(mEmptyView);
        }
        // The chart must be found in the header before initPieChart runs, because every call there
        // uses mPieChart.
        mPieChart = headerView.findViewById(R.id.pie_chart);
        initPieChart();
        // Delays the first load by 100 ms and runs it on the main thread, so the request starts
        // after onCreateView has returned the view.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshCAStudentInfoDetailList();
                    }
                });
        return root;
    }
    /**
     * Sets the chart's look: a white hole at 30% radius inside a translucent white ring at 40%,
     * slice labels hidden, and a vertical circle-marker legend at the top left that carries the
     * type names and counts.
     */
    private void initPieChart() {
        mPieChart.setDrawCenterText(false);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(false);
        // An extra 80 left offset shifts the pie to the right, leaving space beside it for the
        // legend.
        mPieChart.setExtraOffsets(80, 0, 0, 0);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setHoleRadius(30f);
        mPieChart.setTransparentCircleRadius(40f);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setDrawCenterText(false);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(11f);
        Description description = mPieChart.getDescription();
        description.setText(getString(R.string.topic_types));
        description.setTextAlign(Paint.Align.LEFT);
        description.setTextSize(15f);
        // The description text is configured but disabled, so it is not drawn.
        description.setEnabled(false);
        // While pieDataMap is still empty this draws the single placeholder slice, so the header
        // is not blank before data arrives.
        if (isAdded()) {
            setPieData();
        }
        mPieChart.animateY(1000);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setYOffset(0f);
        l.setTextSize(14);
        l.setTextColor(Color.parseColor("#000000"));
    }
    /**
     * Rebuilds the chart data from pieDataMap. It does nothing when the fragment is not attached,
     * because getResources and the chart need a live fragment.
     */
    private void setPieData() {
        if (getContext() == null || isDetached() || isRemoving() || !isAdded()) {
            return;
        }
        List<PieEntry> pieEntries = new ArrayList<>();
        getResources();
        // With no counts, one slice of value 1 and an empty label fills the whole circle.
        if (pieDataMap.isEmpty()) {
            pieEntries.add(new PieEntry(1, ""));
        } else {
            for (Map.Entry<String, Integer> entry : pieDataMap.entrySet()) {
                // Each label joins the type name, its count and 次. With counts 2, 0, 1, 0 the
                // slices show 66.7%, 0%, 33.3% and 0%.
                pieEntries.add(new PieEntry(entry.getValue(), entry.getKey() + entry.getValue() + "次"));
            }
        }
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(true);
        // Eight colours: the four type colours and then lighter versions of them. The chart picks
        // colour index modulo the list size, so a fifth, unseeded type gets the lighter shade of
        // type 1.
        List<Integer> colors = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            colors.add(CAStudentInfoDetail.getColor(i));
        }
        for (int i = 1; i < 5; i++) {
            colors.add(ColorUtil.lighter(CAStudentInfoDetail.getColor(i)));
        }
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Percent values are drawn inside the slices in white. setUsePercentValues together with
        // PercentFormatter turns raw counts into shares of the total.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        mPieChart.setUsePercentValues(true);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        mPieChart.setData(pieData);
        // Clearing highlights and invalidating makes the chart redraw with the new data and no
        // slice selected.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }
    /**
     * Starts the attendance request for mCourseId. It stops early without a context, and toasts
     * instead when there is no network.
     */
    private void refreshCAStudentInfoDetailList() {
        if (getContext() == null) {
            return;
        }
        if (!NetworkUtils.isConnected(getContext())) {
            showToast(getResources().getString(R.string.error_net2));
            return;
        }
        // The reply arrives in caStudentInfoListObserver. A request that fails leaves the screen
        // unchanged, because that observer's onError is empty.
        HttpMethods.getInstance().personAttendance(caStudentInfoListObserver, mCourseId, HttpMethods.getNewSignParams(getContext()));
    }
    @Override
    public int getMenuId() {
        return 0;
    }

    /**
     * Pull-to-refresh handler.
     */
    @Override
    public void onRefresh() {
        /**
         * 网络获取后端数据
         */
        refreshCAStudentInfoDetailList();
        // The spinner stops at once, before the request answers; the list and chart update later,
        // when the observer receives data.
        recyclerView.refreshComplete();
    }

    /**
     * Load-more is disabled in onCreateView, so this only clears the footer state if it is ever
     * triggered.
     */
    @Override
    public void onLoadMore() {
        recyclerView.loadMoreComplete();
    }
}
