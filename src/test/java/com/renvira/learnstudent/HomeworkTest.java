/*
 * Robolectric tests of the student's homework and exam screens, run against the local test server
 * after logging in as student 1001. They cover the homework tab reached from home links, with
 * month headers, pull to refresh and load more, and the list's behaviour offline and after its
 * screen is left. They also cover the class dashboard's two pages, keyword search, and timed and
 * untimed papers from start through submit to viewing the answers. The exam web page's custom
 * links, token jumps and intercepted requests are tested, and so is uploading paper assignments.
 * Server state is changed only while holding the server's monitor, and the helpers open analyses,
 * read a paper, pick pictures and find list pages.
 */
package com.renvira.learnstudent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvira.applibrary.activity.UploadImgActivity;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.SearchHomeworkActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TheClassActivity;
import com.renvira.learnstudent.activity.UploadTraditionAssignmentActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.fragment.HomeworkTeacherFragment;
import com.renvira.learnstudent.fragment.TabHomeworkExamFragment;
import com.renvira.learnstudent.fragment.TraditionAssignmentListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkTest extends AppTestBase {

    @Test
    public void homeworkTabPagesFromHomeLinksWithMonthsRefreshAndMore() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View root = main.getWindow().getDecorView();
        // Waits for the home link to exist before tapping it; the tap moves the main pager to
        // index 1, the homework tab.
        waitUntil(() -> find(root, "测验考试") != null);
        tap(root, "测验考试");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        TabHomeworkExamFragment tab = (TabHomeworkExamFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabHomeworkExamFragment).findFirst().get();
        ViewPager pages = tab.getView().findViewById(R.id.viewpager);
        // The link opens the tab on its third inner page, index 2, whose fragment has he_type 3,
        // the exams list.
        waitUntil(() -> pages.getCurrentItem() == 2 && page(tab, 3) != null && shows(page(tab, 3).getView(), "高等数学期中测验"));
        View exams = page(tab, 3).getView();
        // Exams appear under month headers, and one known exam must not be in this list.
        assertTrue(shows(exams, "2024年11月") && shows(exams, "大学物理小测验") && shows(exams, "2024年10月"));
        assertFalse(shows(exams, "大学英语期末考试"));
        tap(exams, "高等数学期中测验");
        assertEquals(303, nextStarted(main).getIntExtra("assignment_id", 0));

        // The other two home links select inner page 1 (class work, type 5) and page 0 (homework,
        // type 2).
        tap(root, "课堂练习");
        waitUntil(() -> pages.getCurrentItem() == 1 && shows(page(tab, 5).getView(), "课堂练习：极限计算"));
        tap(root, "作业练习");
        waitUntil(() -> pages.getCurrentItem() == 0 && shows(page(tab, 2).getView(), "第二章 导数与微分 练习"));

        // nine more homework of August: a refresh shows the first ten rows under three month headers,
        // loading more adds the last two under the same August header, then the end is told
        synchronized (server) {
            // Nine homework copies are appended under the lock: ids 3901 to 3909, course 101,
            // start dates 2024-08-01 to 2024-08-09.
            JsonArray all = server.state().getAsJsonArray("assignments");
            for (int i = 1; i <= 9; i++) {
                // deepCopy keeps each new entry apart from the fifth assignment it copies, so
                // setting fields changes only the copy.
                JsonObject a = all.get(4).getAsJsonObject().deepCopy();
                a.addProperty("id", 3900 + i);
                a.addProperty("courseId", 101);
                a.addProperty("name", "八月练习" + i);
                // The single-digit day works only because i stops at 9; i = 9 gives 2024-08-09
                // 08:00:00.
                a.addProperty("startDate", "2024-08-0" + i + " 08:00:00");
                all.add(a);
            }
        }
        HomeworkTeacherFragment homework = page(tab, 2);
        SmartRefreshLayout refresh = homework.getView().findViewById(R.id.refreshLayout);
        RecyclerView list = homework.getView().findViewById(R.id.xRecyclerView);
        // Dragging from y 10 to 310 pulls down to refresh; the reverse drag, 310 to 10, pulls up
        // to load more.
        drag(refresh, 10, 310);
        // 13 items are ten rows plus three month headers.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(shows(list, "2024年08月"));
        scrollToVeryEnd(list);
        drag(refresh, 310, 10);
        // Load more adds the last two rows under the existing August header, so 13 + 2 = 15 with
        // no new header.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);

        // the exam tab drops this page's view; back here, the list is rebuilt from its first page
        TabLayout strip = tab.getView().findViewById(R.id.tabLayout);
        strip.getTabAt(2).select();
        // Selecting the exam tab takes this page's view away while the fragment object stays, so
        // its view can be waited on to return.
        waitUntil(() -> homework.getView() == null);
        strip.getTabAt(0).select();
        waitUntil(() -> homework.getView() != null);
        RecyclerView again = homework.getView().findViewById(R.id.xRecyclerView);
        SmartRefreshLayout pull = homework.getView().findViewById(R.id.refreshLayout);
        // Once its view is rebuilt, the list starts again from its first page: 13 items, not the
        // 15 loaded before.
        waitUntil(() -> again.getAdapter().getItemCount() == 13);
        scrollToVeryEnd(again);
        drag(pull, 310, 10);
        waitUntil(() -> again.getAdapter().getItemCount() == 15);
        scrollToVeryEnd(again);
        drag(pull, 310, 10);
        // The third pull-up finds no more rows, so the end toast shows and the count stays at 15.
        waitForToast("已经到底了");
        assertEquals(15, again.getAdapter().getItemCount());
    }

    @Test
    public void homeworkListSpinnersStopOfflineAndALastPageAfterLeavingIsDropped() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        TheClassActivity dashboard = start(TheClassActivity.class, new Intent(main, TheClassActivity.class).putExtra("id", 101));
        ConnectivityManager net = dashboard.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Offline, the list screen starts and only shows the no-network toast.
        shadowOf(net).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.homework_ll).performClick();
        ActivityController<SwitchFragmentActivity> he = Robolectric.buildActivity(SwitchFragmentActivity.class, nextStarted(dashboard)).setup();
        waitForToast("网络未连接，请检查网络设置");
        ViewPager pager = he.get().findViewById(R.id.view_pager);
        // instantiateItem returns the fragment already attached at position 0, the in-progress
        // page, rather than making a new one.
        View running = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        SmartRefreshLayout refresh = running.findViewById(R.id.refreshLayout);
        // pulling up before any page came, and pulling down offline, each stop their spinner
        drag(refresh, 310, 10);
        assertFalse(refresh.isLoading());
        drag(refresh, 10, 310);
        assertFalse(refresh.isRefreshing());

        // Back online a refresh loads the first page; the offline pull-up after it must again stop
        // its spinner at once.
        shadowOf(net).setActiveNetworkInfo(online);
        drag(refresh, 10, 310);
        waitUntil(() -> shows(running, "第一章 函数与极限 练习"));
        shadowOf(net).setActiveNetworkInfo(null);
        drag(refresh, 310, 10);
        assertFalse(refresh.isLoading());
        shadowOf(net).setActiveNetworkInfo(online);
        // the student pulls up for more and leaves before the empty last page comes back
        List<Throwable> crashes = crashes();
        drag(refresh, 310, 10);
        he.pause().stop().destroy();
        // The refresh layout object outlives the destroyed activity, so its loading flag can still
        // be waited on.
        waitUntil(() -> !refresh.isLoading());
        assertEquals(List.of(), crashes);
    }

    @Test
    public void classDashboardListsCourseItemsInProgressAndEnded() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        TheClassActivity dashboard = start(TheClassActivity.class, new Intent(main, TheClassActivity.class).putExtra("id", 101));
        dashboard.findViewById(R.id.homework_ll).performClick();
        SwitchFragmentActivity he = start(SwitchFragmentActivity.class, nextStarted(dashboard));
        View root = he.getWindow().getDecorView();
        waitUntil(() -> shows(root, "第一章 函数与极限 练习") && shows(root, "第二章 导数与微分 练习"));
        ViewPager pager = he.findViewById(R.id.view_pager);
        // The dashboard's homework screen has exactly two pages, the first titled in progress.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("进行中", pager.getAdapter().getPageTitle(0));
        View running = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        View ended = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Each page lists only its own chapter's homework.
        assertTrue(shows(running, "第一章 函数与极限 练习") && !shows(running, "第二章"));
        assertTrue(shows(ended, "第二章 导数与微分 练习") && !shows(ended, "第一章"));
        // Homework of another class is not listed on this class's screen.
        assertFalse(shows(root, "Unit 1 阅读理解"));
    }

    @Test
    public void searchHomeworkFromTheTabMenu() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        TabHomeworkExamFragment tab = (TabHomeworkExamFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabHomeworkExamFragment).findFirst().get();
        Toolbar toolbar = tab.getView().findViewById(R.id.toolbar);
        // The tab's search menu action starts the search screen.
        toolbar.getMenu().performIdentifierAction(R.id.search_items, 0);
        SearchHomeworkActivity search = start(SearchHomeworkActivity.class, nextStarted(main));
        EditText keyword = search.findViewById(R.id.search_et);
        // A search with an empty field is refused with a toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键字搜索");

        keyword.setText("导数");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = search.getWindow().getDecorView();
        // Only the chapter matching the keyword is listed, and its row opens assignment 302.
        waitUntil(() -> shows(root, "第二章 导数与微分 练习"));
        assertFalse(shows(root, "第一章 函数与极限 练习"));
        tap(root, "第二章 导数与微分 练习");
        assertEquals(302, nextStarted(search).getIntExtra("assignment_id", 0));

        keyword.setText("没有这门课");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match replaces the earlier results with the no-data placeholder.
        waitUntil(() -> shows(root, "暂无数据"));
        assertFalse(shows(root, "第二章 导数与微分 练习"));

        shadowOf(search.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        keyword.setText("导数");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Offline the search is refused with the network toast, and the no-data state stays.
        waitForToast("网络未连接，请检查网络设置");
        assertTrue(shows(root, "暂无数据"));
    }

    @Test
    public void examWithTimerSubmitsAtZeroThenReviews() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ActivityController<SwitchFragmentActivity> analysis = analysis(main, 303);
        Activity a = analysis.get();
        TextView one = a.findViewById(R.id.status_one_tv), two = a.findViewById(R.id.status_two_tv);
        // Waits for exam 303's analysis to load; before any attempt the answers button is disabled
        // and the score reads as not submitted.
        waitUntil(() -> "开始作答".equals(two.getText().toString()));
        assertEquals("无作答记录", one.getText().toString());
        assertFalse(one.isEnabled());
        assertEquals("未提交", ((TextView) a.findViewById(R.id.average_score_tv)).getText().toString());
        // The 30-minute limit and single attempt come from the server; the pie chart's first two
        // labels name one question of each type.
        assertEquals("限时 30 分钟", ((TextView) a.findViewById(R.id.assign_time_tv)).getText().toString());
        assertEquals("可作答 1 次", ((TextView) a.findViewById(R.id.assign_num_tv)).getText().toString());
        List<PieEntry> types = ((PieChart) a.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries();
        assertEquals("单选题（1题）计算题（1题）", types.get(0).getLabel() + types.get(1).getLabel());

        two.performClick();
        Intent doIntent = nextStarted(a);
        // Starting opens the do page for 303 with time 1800, 30 minutes in seconds, and the server
        // marks the paper status 14.
        assertTrue(doIntent.getStringExtra("url").endsWith("/work/do/303"));
        assertEquals(1800, doIntent.getIntExtra("time", 0));
        assertEquals(14, paper(303).get("paperStatus").getAsInt());

        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, doIntent).setup();
        TextView time = web.get().findViewById(R.id.time_tv);
        // The countdown falls below 30 minutes once the page is running.
        waitUntil(() -> time.getText().toString().startsWith("29分"));
        // a volume key leaves the exam open
        web.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(web.get().isFinishing());
        // the student leaves the page; on return the server says two seconds are left
        web.pause().stop();
        synchronized (server) {
            // startAt = now − 1 800 000 + 2 000 ms means 1 798 000 ms have passed, leaving 2 000
            // ms; on resume the page takes this time, reaches zero and submits, and the server
            // sets status 15.
            paper(303).addProperty("startAt", System.currentTimeMillis() - 30 * 60_000L + 2_000);
        }
        web.restart().resume();
        waitUntil(() -> paper(303).get("paperStatus").getAsInt() == 15);
        assertEquals("0秒", time.getText().toString());
        waitForToast("上传成功");

        // Pausing and resuming reloads the analysis: the first button now offers the answers, and
        // the retry button shows 1/1 used, disabled.
        analysis.pause().resume();
        waitUntil(() -> one.getText().toString().startsWith("回顾"));
        assertEquals("再次作答1/1", two.getText().toString());
        assertFalse(two.isEnabled());
        one.performClick();
        Intent review = nextStarted(a);
        // The answers open view 303/1 with no timer; tapping the average score opens 303/2.
        assertTrue(review.getStringExtra("url").endsWith("/work/view/303/1"));
        assertFalse(review.getBooleanExtra("needTime", true));
        a.findViewById(R.id.average_score_tv).performClick();
        assertTrue(nextStarted(a).getStringExtra("url").endsWith("/work/view/303/2"));

        // a class work's time runs out with no network: the page says so and closes
        Activity other = analysis(main, 304).get();
        TextView start = other.findViewById(R.id.status_two_tv);
        waitUntil(() -> "开始作答".equals(start.getText().toString()));
        start.performClick();
        Intent otherDo = nextStarted(other);
        synchronized (server) {
            // now − 600 000 + 4 000 ms leaves 4 s of exam 304's 10-minute limit when its page
            // starts.
            paper(304).addProperty("startAt", System.currentTimeMillis() - 10 * 60_000L + 4_000);
        }
        WebViewActivity offline = start(WebViewActivity.class, otherDo);
        TextView left = offline.findViewById(R.id.time_tv);
        waitUntil(() -> left.getText().toString().endsWith("秒"));
        // Dropping the network while the last seconds run makes the page show the network-error
        // toast and close.
        shadowOf(offline.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        waitUntil(offline::isFinishing);
        assertEquals("网络异常，即将退出作答", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitAfterConfirmAndEndedWork() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ActivityController<SwitchFragmentActivity> analysis = analysis(main, 305);
        Activity a = analysis.get();
        TextView one = a.findViewById(R.id.status_one_tv), two = a.findViewById(R.id.status_two_tv);
        waitUntil(() -> "开始作答".equals(two.getText().toString()));
        assertEquals("不限时", ((TextView) a.findViewById(R.id.assign_time_tv)).getText().toString());
        two.performClick();
        // Assignment 305 has no limit, so the do intent carries time -1.
        assertEquals(-1, nextStarted(a).getIntExtra("time", 0));
        analysis.pause().resume();
        // After the first start the buttons offer continue and submit, with 0 of 2 attempts used.
        waitUntil(() -> "交卷0/2".equals(two.getText().toString()));
        assertEquals("继续作答0/2", one.getText().toString());

        two.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog submits nothing: the paper stays at status 14, and both
        // buttons come back enabled.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(14, paper(305).get("paperStatus").getAsInt());
        waitUntil(() -> one.isEnabled() && two.isEnabled());
        two.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming submits; with 1 of 2 attempts used the retry stays enabled and the answers
        // button shows a score of 0.
        waitForToast("上传成功");
        waitUntil(() -> "再次作答1/2".equals(two.getText().toString()));
        assertTrue(two.isEnabled());
        assertEquals("回顾 (0分)", one.getText().toString());
        assertEquals(15, paper(305).get("paperStatus").getAsInt());

        // an ended exam offers only the review of the submitted paper
        Activity ended = analysis(main, 308).get();
        TextView endedTwo = ended.findViewById(R.id.status_two_tv);
        waitUntil(() -> "作业已截止".equals(endedTwo.getText().toString()));
        assertFalse(endedTwo.isEnabled());
        assertEquals("回顾 (60分)", ((TextView) ended.findViewById(R.id.status_one_tv)).getText().toString());
        assertEquals("60.00", ((TextView) ended.findViewById(R.id.average_score_tv)).getText().toString());
    }

    @Test
    public void examPageLinksUploadPreviewAndJumpWithToken() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // base_url is the app's server address, and every page and jump URL below is built on it.
        String base = main.getString(R.string.base_url);
        WebViewActivity web = start(WebViewActivity.class, new Intent(main, WebViewActivity.class)
                .putExtra("url", base + "work/view/301/1").putExtra("assignmentId", 301).putExtra("needTime", false));
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "yz://openCamera?isEdit=1&itemId=30103"));
        Intent camera = nextStarted(web);
        assertEquals(UploadImgActivity.class.getName(), camera.getComponent().getClassName());
        UploadImgActivity upload = start(UploadImgActivity.class, camera);
        upload.findViewById(R.id.upload_btn).performClick();
        // Uploading with no picture is refused; with one, the screen finishes and the server keeps
        // one URL under 1001:30103, the student and item ids.
        waitForToast("请先添加图片");
        pickPicture(upload);
        pause(2000); // the button ignores taps within 2 s of the last
        upload.findViewById(R.id.upload_btn).performClick();
        waitUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonArray urls;
        synchronized (server) {
            urls = server.state().getAsJsonObject("processPictures").getAsJsonArray("1001:30103");
        }
        assertEquals(1, urls.size());

        // isEdit=0 opens the photo viewer with the stored URLs, {base} in each replaced by the
        // base address, and one photo shows as 1/1.
        assertTrue(client.shouldOverrideUrlLoading(view, "yz://openCamera?isEdit=0&itemId=30103"));
        Intent photos = nextStarted(web);
        assertEquals(Collections.singletonList(urls.get(0).getAsString().replace("{base}", base)), photos.getStringArrayListExtra("photos"));
        SwitchFragmentActivity photo = start(SwitchFragmentActivity.class, photos);
        assertTrue(shows(photo.getWindow().getDecorView(), "1/1"));

        // Previewing an item with no uploaded picture shows a dialog saying so.
        assertTrue(client.shouldOverrideUrlLoading(view, "yz://openPreview?isEdit=0&itemId=30101"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该学生未上传计算过程图片"));

        // The token is the first key of the server's token map, which the check expects the app to
        // hold.
        String token = server.state().getAsJsonObject("tokens").keySet().iterator().next();
        // A jump URL on the base address is loaded again with the token added as a query parameter
        // and as the XZ_ACCESS_TOKEN header; a jump on another host is left to the web view.
        assertTrue(client.shouldOverrideUrlLoading(view, base + "jump/work/preview/301"));
        assertEquals(base + "jump/work/preview/301?token=" + token, shadowOf(view).getLastLoadedUrl());
        assertEquals(token, shadowOf(view).getLastAdditionalHttpHeaders().get("XZ_ACCESS_TOKEN"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://other.example/jump/work/preview/301"));

        // A GET of a work view page is answered by the client itself with HTML holding the name
        // and score; other files get null, so the web view loads them.
        WebResourceResponse page = client.shouldInterceptRequest(view, request(base + "work/view/301/1", "GET"));
        String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("第一章 函数与极限 练习") && html.contains("得分：80.0"));
        assertNull(client.shouldInterceptRequest(view, request(base + "files/a.png", "GET")));
        // a form the page posts back to its own address goes out as the page sent it
        assertNull(client.shouldInterceptRequest(view, request(base + "work/view/301/1", "POST")));
    }

    @Test
    public void paperAssignmentsFromHomeLinkCheckedAndUploaded() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View home = main.getWindow().getDecorView();
        // Waits for the upload link on home, then finds the list dialog by its tag.
        waitUntil(() -> find(home, "上传作业") != null);
        tap(home, "上传作业");
        TraditionAssignmentListFragment list = (TraditionAssignmentListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("TraditionAssignmentListFragment");
        View root = list.getDialog().getWindow().getDecorView();
        waitUntil(() -> shows(root, "第一次纸质作业：极限习题") && shows(root, "英语作文：My Campus"));
        // An assignment whose paper is not open yet is refused with a toast.
        tap(root, "英语作文：My Campus");
        waitForToast("试卷现在不是开考状态");

        // ended on the server after the list was shown
        synchronized (server) {
            // The third paper assignment's submit end date is moved into the past after the list
            // loaded, so the check on tap fails and the dialog stays open.
            server.state().getAsJsonArray("paperAssignments").get(2).getAsJsonObject().addProperty("submitEndDate", "2024-10-01 00:00:00");
        }
        tap(root, "实验报告一：单摆测重力加速度");
        waitForToast("作业不在提交时间内");
        assertTrue(list.getDialog().isShowing());

        // A valid assignment starts the upload screen and dismisses the list, so getDialog becomes
        // null.
        tap(root, "第一次纸质作业：极限习题");
        Intent next = nextStarted(main);
        assertEquals(UploadTraditionAssignmentActivity.class.getName(), next.getComponent().getClassName());
        waitUntil(() -> list.getDialog() == null);
        UploadTraditionAssignmentActivity upload = start(UploadTraditionAssignmentActivity.class, next);
        assertEquals("上传作业", ((TextView) upload.findViewById(R.id.toolbar_title)).getText().toString());
        pickPicture(upload);
        upload.findViewById(R.id.upload_btn).performClick();
        waitUntil(upload::isFinishing);
        // The server holds exactly one upload: assignment 1301, student 1001, one file.
        synchronized (server) {
            JsonArray uploads = server.state().getAsJsonArray("paperUploads");
            assertEquals(1, uploads.size());
            JsonObject u = uploads.get(0).getAsJsonObject();
            assertEquals(1301, u.get("assignmentId").getAsInt());
            assertEquals(1001, u.get("userId").getAsInt());
            assertEquals(1, u.getAsJsonArray("files").size());
        }

        // the list closed while an assignment is checked opens nothing when the check answers
        pause(2100);
        tap(home, "上传作业");
        TraditionAssignmentListFragment closed = (TraditionAssignmentListFragment) main.getSupportFragmentManager()
                .findFragmentByTag("TraditionAssignmentListFragment");
        View again = closed.getDialog().getWindow().getDecorView();
        waitUntil(() -> shows(again, "第一次纸质作业：极限习题"));
        // Holding the lock keeps the check unanswered while the tap's dialog is cancelled and the
        // list dismissed; when the answer comes after release, nothing may be started.
        synchronized (server) {
            tap(again, "第一次纸质作业：极限习题");
            ShadowDialog.getLatestDialog().cancel();
            closed.dismiss();
        }
        pause(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Opens an assignment's analysis as a list item does. */
    private static ActivityController<SwitchFragmentActivity> analysis(Activity from, int assignmentId) {
        // Starts the analysis as a list item would, then builds it with setup so the caller can
        // drive its lifecycle.
        SwitchFragmentActivity.createStatisticalAnalysis(from, assignmentId);
        return Robolectric.buildActivity(SwitchFragmentActivity.class, nextStarted(from)).setup();
    }

    /** Student 1001's paper of this assignment on the server. */
    private JsonObject paper(int assignmentId) {
        // Returns the server's own papers["1001"] object of the first assignment with this id, or
        // null when none matches; callers that change it do so under the lock.
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("assignments")) {
                if (e.getAsJsonObject().get("id").getAsInt() == assignmentId) {
                    return e.getAsJsonObject().getAsJsonObject("papers").getAsJsonObject("1001");
                }
            }
        }
        return null;
    }

    /** Adds a picture through the picker, as the add button does. */
    private static void pickPicture(Activity upload) throws Exception {
        // A fresh temporary directory holding one solid 400 by 300 PNG, so the picker lists
        // exactly that picture.
        File dir = Files.createTempDirectory("pictures").toFile();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "work.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(BoxingActivity.DIR_PROPERTY, dir.getPath());
        upload.findViewById(R.id.add_picture_btn).performClick();
        pickFirstPicture(upload, nextStarted(upload));
        // Exactly one picture view must be added by the pick.
        assertEquals(1, ((ViewGroup) upload.findViewById(R.id.pictures_layout)).getChildCount());
    }

    private static WebResourceRequest request(String url, String method) {
        // Minimal request for shouldInterceptRequest: main frame, not a redirect, no gesture, no
        // headers, and the given URL and method.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Scrolls the list to its very end; rows grow as their bindings run, so the end moves on. */
    private static void scrollToVeryEnd(RecyclerView list) {
        // Each attempt scrolls 10 000 px down and succeeds only when the list can scroll no
        // further; rows bound while scrolling can lengthen it, so one scroll may fall short.
        waitUntil(() -> {
            list.scrollBy(0, 10_000);
            return !list.canScrollVertically(1);
        });
    }

    /** The homework tab's list fragment of this type (2 homework, 5 class work, 3 exams). */
    private static HomeworkTeacherFragment page(TabHomeworkExamFragment tab, int type) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // A fragment without arguments counts as type 2, homework; only a matching fragment
            // that has a view is returned, else null.
            int t = f.getArguments() == null ? 2 : f.getArguments().getInt("he_type");
            if (f instanceof HomeworkTeacherFragment && t == type && f.getView() != null) {
                return (HomeworkTeacherFragment) f;
            }
        }
        return null;
    }
}
