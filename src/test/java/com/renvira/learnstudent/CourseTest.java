/*
 * Exercises the course screens: the course tab's three state pages, keyword search, the class
 * dashboard and its launch rows, paged classmates, the course info card with sharing, and course
 * questions. Tests edit the JSON arrays in server.state() under a lock on server, then make the
 * app reload by dragging, scrolling, or pausing and resuming an activity. Item counts include a
 * refresh row and a load-more row, so a page of n courses with m month headers gives n + m + 2.
 * The helpers find(), course() and last() read those arrays, and shownList() picks the list on the
 * page the pager is showing.
 */
package com.renvira.learnstudent;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.SearchActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TestScanActivity;
import com.renvira.learnstudent.activity.TheClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends AppTestBase {
    /**
     * This is a second account, whose courses include the under-review and finished states this
     * test taps.
     */
    private static final String LIMING = "13800000002";

    @Test
    public void courseTabListsCoursesByStateWithMonthHeaders() {
        MainActivity main = logIn(LIMING, PASSWORD);
        ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabAt(2).select();
        ViewPager pager = main.findViewById(R.id.course_viewpager);
        // Page 1 lists under-review courses; tapping one only shows a toast.
        pager.setCurrentItem(1, false);
        waitUntil(() -> shows(pager, "大学英语 3班") && shows(pager, "审核中"));
        tap(pager, "大学英语 3班");
        waitForToast("当前班级审核中");
        // Page 2 lists finished courses under month headers; tapping one also only shows a toast.
        pager.setCurrentItem(2, false);
        waitUntil(() -> shows(pager, "线性代数 2班") && shows(pager, "2024年02月"));
        tap(pager, "线性代数 2班");
        waitForToast("当前班级已结课");
        // Neither tap above may start an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        pager.setCurrentItem(0, false);
        waitUntil(() -> shows(pager, "程序设计基础 1班") && shows(pager, "2024年10月") && shows(pager, "2024年09月"));
        assertTrue(shows(pager, "大学物理 4班") && shows(pager, "高等数学（上）1班"));

        // courses added meanwhile come in by a drag down from the top; 13 in 13 months take two pages
        synchronized (server) {
            // Course 105 is moved to a month earlier than the others, so its header should end up
            // at the bottom of the list.
            course(105).addProperty("startDate", "2024-08-05 10:00:00");
            for (int i = 0; i < 10; i++) {
                JsonObject added = course(104).deepCopy();
                added.addProperty("id", 200 + i);
                added.addProperty("title", "选修课 " + i + "班");
                // Adding i months gives the ten copies ten consecutive months, one course each, so
                // the last copy carries the newest header.
                added.addProperty("startDate", YearMonth.of(2024, 11).plusMonths(i) + "-04 08:00:00");
                server.state().getAsJsonArray("courses").add(added);
            }
        }
        RecyclerView running = shownList(pager);
        // Dragging downward from near the top pulls the list to refresh.
        drag(running, 10, 310);
        waitUntil(() -> shows(pager, "选修课 9班") && shows(pager, "2025年08月"));
        // Scrolling to the end loads the next page. The wait below scrolls again on each poll
        // because the new rows arrive later.
        scrollToEnd(running);
        waitUntil(() -> {
            running.scrollToPosition(running.getAdapter().getItemCount() - 1);
            return shows(pager, "大学物理 4班") && shows(pager, "2024年08月");
        });
        tap(pager, "程序设计基础 1班");
        // A running course opens its dashboard with the course id in the "id" extra.
        Intent open = nextStarted(main);
        assertEquals(TheClassActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(104, open.getIntExtra("id", 0));

        // the pager drops this page two tabs away; built again it holds its first page once:
        // 10 courses under 10 month headers, with the refresh and load-more rows
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // 28 rows means both pages: 13 courses plus 13 headers plus 2. Once the rebuilt page
        // differs from that, it must hold 10 + 10 + 2 = 22 rows.
        waitUntil(() -> shownList(pager).getAdapter().getItemCount() != 28);
        assertEquals(22, shownList(pager).getAdapter().getItemCount());
    }

    @Test
    public void searchFindsTheStudentsCourses() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabAt(2).select();
        waitUntil(() -> shows(main.findViewById(R.id.course_viewpager), "高等数学（上）1班"));
        main.findViewById(R.id.course_header_search_tv).performClick();
        SearchActivity search = start(SearchActivity.class, nextStarted(main));
        View root = search.getWindow().getDecorView();
        TextView keyword = search.findViewById(R.id.search_et);
        // Searching with the field empty only shows a toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("请输入关键字搜索");

        keyword.setText("数学");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shows(root, "高等数学（上）1班"));
        // The keyword filters results by title, so the course without it is absent.
        assertFalse(shows(root, "大学英语 3班"));
        tap(root, "高等数学（上）1班");
        Intent open = nextStarted(search);
        assertEquals(TheClassActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("id", 0));

        // A keyword with no match shows the empty message and clears the earlier result.
        keyword.setText("化学");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shows(root, "暂无数据"));
        assertFalse(shows(root, "高等数学（上）1班"));
    }

    @Test
    public void classDashboardShowsBriefsAndOpensEachScreen() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        TheClassActivity theClass = start(TheClassActivity.class, new Intent(main, TheClassActivity.class).putExtra("id", 101));
        View root = theClass.getWindow().getDecorView();
        // Every brief must be loaded before the exam and class texts are read below.
        waitUntil(() -> shows(root, "高等数学（上）1班") && shows(root, "平均签到率：60.0%") && shows(root, "共2份")
                && shows(root, "3人") && shows(root, "共3问，已答2问"));
        assertEquals("共1份，1份未完成", text(theClass, R.id.exam_tv));
        assertEquals("共1份，1份未完成", text(theClass, R.id.class_tv));
        assertTrue(theClass.findViewById(R.id.is_ca_tv).isShown());

        theClass.findViewById(R.id.check_attendance_ll).performClick();
        // Session 501 is running and unsigned for this student, so the check-in row opens the
        // scanner.
        Intent scan = nextStarted(theClass);
        assertEquals(TestScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(501, scan.getIntExtra("attendance_id", 0));
        // Each row holds a view id, the expected switch_fragment extra, and the expected he_type.
        // A 0 matches getIntExtra's default, so those rows pass with or without the extra.
        int[][] rows = {{R.id.homework_ll, 131, 2}, {R.id.exam_ll, 131, 3}, {R.id.class_ll, 131, 5},
                {R.id.student_ll, 121, 0}, {R.id.qa_ll, 34, 0}};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            int[] row = rows[i];
            theClass.findViewById(row[0]).performClick();
            // Each intent is kept so it can be started later.
            Intent next = opened[i] = nextStarted(theClass);
            assertEquals(row[1], next.getIntExtra("switch_fragment", 0));
            assertEquals(101, next.getIntExtra("course_id", 0));
            assertEquals(row[2], next.getIntExtra("he_type", 0));
        }
        theClass.findViewById(R.id.course_layout).performClick();
        Intent card = nextStarted(theClass);
        assertEquals(18, card.getIntExtra("extra_launcher_mode", 0));
        assertEquals(101, card.getIntExtra("extra_class_id", 0));
        // Starting the first row's saved intent checks that the list it opens shows the course's
        // content.
        SwitchFragmentActivity homework = start(SwitchFragmentActivity.class, opened[0]);
        waitUntil(() -> shows(homework.getWindow().getDecorView(), "函数与极限"));
    }

    @Test
    public void classmatesArePagedAndOneShowsTheirCard() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        synchronized (server) {
            // Adds 27 users with roleType 1 and lists their ids as students of course 101, enough
            // to need more than one page.
            JsonArray students = course(101).getAsJsonArray("students");
            for (int i = 0; i < 27; i++) {
                JsonObject u = new JsonObject();
                u.addProperty("id", 3000 + i);
                u.addProperty("roleType", 1);
                u.addProperty("name", "同学" + i);
                server.state().getAsJsonArray("users").add(u);
                students.add(3000 + i);
            }
        }
        SwitchFragmentActivity.createStudentList(main, 101, "同学列表");
        SwitchFragmentActivity list = start(SwitchFragmentActivity.class, nextStarted(main));
        View root = list.getWindow().getDecorView();
        waitUntil(() -> shows(root, "同学列表") && shows(root, "李明"));
        RecyclerView rv = list.findViewById(R.id.xRecyclerView);
        scrollToEnd(rv);
        waitUntil(() -> {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return shows(root, "同学26");
        });
        // Another scroll at the end, with nothing left to load, gives the end toast.
        scrollToEnd(rv);
        waitForToast("已经到底了");

        rv.scrollToPosition(0);
        waitUntil(() -> shows(root, "李明"));
        tap(root, "李明");
        Intent card = nextStarted(list);
        // Tapping a classmate opens their card, keyed by student_id.
        assertEquals(1002, card.getIntExtra("student_id", 0));
        View cardRoot = start(SwitchFragmentActivity.class, card).getWindow().getDecorView();
        waitUntil(() -> shows(cardRoot, "李明") && shows(cardRoot, "2024010102"));
    }

    @Test
    public void courseInfoCardShowsAndShares() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity.createShowCourseInfo(main, 101);
        SwitchFragmentActivity info = start(SwitchFragmentActivity.class, nextStarted(main));
        View root = info.getWindow().getDecorView();
        waitUntil(() -> shows(root, "高等数学（上）1班") && shows(root, "王建国") && shows(root, "GS2024A"));
        // The card's QR image has been drawn, and no join item appears on this launch.
        assertNotNull(((android.widget.ImageView) info.findViewById(R.id.class_info_qrcode_iv)).getDrawable());
        assertNull(((Toolbar) info.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_join));

        info.findViewById(R.id.toolbar_right).performClick();
        Intent chooser = nextStarted(info);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button wraps a send intent in a chooser. The invitation text and screenshot
        // stream ride on the inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("王建国老师邀请您加入高等数学（上）1班班级", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing writes the screenshot under external storage, and the file must not be empty.
        File shot = new File(android.os.Environment.getExternalStorageDirectory(), "Xuezhiwang/screenshot.png");
        assertTrue(shot.length() > 0);

        // Id 999 matches no course, so the card shows a toast and finishes.
        SwitchFragmentActivity.createShowCourseInfo(main, 999);
        SwitchFragmentActivity missing = start(SwitchFragmentActivity.class, nextStarted(main));
        waitForToast("该班级不存在，请联系老师");
        assertTrue(missing.isFinishing());
    }

    @Test
    public void courseQuestionsOpenAndAskingAddsOne() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity.createQAList(main, 101, "高等数学（上）1班");
        // An ActivityController is used so the list can be paused and resumed later, which makes
        // it load again.
        ActivityController<SwitchFragmentActivity> qa = Robolectric.buildActivity(SwitchFragmentActivity.class, nextStarted(main)).setup();
        View root = qa.get().getWindow().getDecorView();
        waitUntil(() -> shows(root, "ε-δ 定义中的 δ 怎么找？") && shows(root, "洛必达法则的使用条件") && shows(root, "导数的几何意义"));
        // Only course 101's questions appear; a question from another course must not.
        assertFalse(shows(root, "which 和 that 的区别"));

        tap(root, "ε-δ 定义中的 δ 怎么找？");
        View detail = start(SwitchFragmentActivity.class, nextStarted(qa.get())).getWindow().getDecorView();
        waitUntil(() -> shows(detail, "证明函数极限时") && shows(detail, "取其中较小的值作为 δ"));
        // Both taps use the list's root because the list activity is still alive under the detail
        // screens.
        tap(root, "洛必达法则的使用条件");
        View open = start(SwitchFragmentActivity.class, nextStarted(qa.get())).getWindow().getDecorView();
        waitUntil(() -> shows(open, "什么情况下可以用洛必达法则？") && shows(open, "没有回答"));

        ((Toolbar) qa.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_mi, 0);
        Intent ask = nextStarted(qa.get());
        assertEquals(101, ask.getIntExtra("course_id", 0));
        SwitchFragmentActivity form = start(SwitchFragmentActivity.class, ask);
        // The form checks the title before the content. Each empty field gets its own toast, and
        // the form stays open.
        form.findViewById(R.id.commit_btn).performClick();
        waitForToast("提问标题不能为空");
        type(form, R.id.answer_tv, "极限存在的条件");
        pause(2100); // a button takes one tap per 2 s
        form.findViewById(R.id.commit_btn).performClick();
        waitForToast("提问内容不能为空");
        type(form, R.id.question_ed, "左右极限都存在就可以吗？");
        pause(2100); // a button takes one tap per 2 s
        form.findViewById(R.id.commit_btn).performClick();
        // A complete form is sent and the form finishes. The new question is then the last entry
        // in the server's questions array.
        waitUntil(form::isFinishing);
        synchronized (server) {
            JsonObject q = last("questions");
            assertEquals("左右极限都存在就可以吗？", q.get("question").getAsString());
            assertEquals(101, q.get("courseId").getAsInt());
            assertEquals(1001, q.get("userId").getAsInt());
        }
        // Pause and resume make the list load again, which shows the new question.
        qa.pause().resume();
        waitUntil(() -> shows(root, "极限存在的条件"));

        // 14 questions take two pages; back from a question the list holds its first page once
        synchronized (server) {
            for (int i = 0; i < 10; i++) {
                // Each copy of question 604 gets a fresh id from 900 and its own title and
                // creation time, so the list treats them as separate entries.
                JsonObject added = find("questions", 604).deepCopy();
                added.addProperty("id", 900 + i);
                added.addProperty("title", "练习题 " + i);
                added.addProperty("createTime", "2024-08-1" + i + " 08:00:00");
                server.state().getAsJsonArray("questions").add(added);
            }
        }
        RecyclerView rv = qa.get().findViewById(R.id.xRecyclerView);
        qa.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == 12); // with the refresh and load-more rows
        scrollToEnd(rv);
        // 14 questions plus the two extra rows make 16 once the second page has loaded.
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);
        qa.pause().resume();
        // Resuming again reloads from scratch, so the count drops back to the first page's 12.
        waitUntil(() -> rv.getAdapter().getItemCount() != 16);
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void ownQuestionsFromUserCenterAndAskingFromHomeLink() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabAt(3).select();
        waitUntil(() -> main.findViewById(R.id.layout_answer) != null && main.findViewById(R.id.layout_answer).isShown());
        main.findViewById(R.id.layout_answer).performClick();
        SwitchFragmentActivity mine = start(SwitchFragmentActivity.class, nextStarted(main));
        View root = mine.getWindow().getDecorView();
        waitUntil(() -> shows(root, "我的提问") && shows(root, "ε-δ 定义中的 δ 怎么找？") && shows(root, "which 和 that 的区别"));
        // Only the student's own questions are listed, so another user's question is absent.
        assertFalse(shows(root, "洛必达法则的使用条件"));
        ((Toolbar) mine.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.create_mi, 0);
        View picker = dialogOf(mine);
        waitUntil(() -> shows(picker, "大学物理 4班"));
        tap(picker, "大学物理 4班");
        // Picking a course in the dialog starts the question form for that course.
        assertEquals(105, nextStarted(mine).getIntExtra("course_id", 0));

        ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabAt(0).select();
        View home = main.getWindow().getDecorView();
        waitUntil(() -> shows(home, "我要提问"));
        tap(home, "我要提问");
        View courses = dialogOf(main);
        waitUntil(() -> shows(courses, "大学英语 3班"));
        // The home link's picker does not offer the finished course.
        assertFalse(shows(courses, "线性代数 2班"));
        tap(courses, "大学英语 3班");
        SwitchFragmentActivity form = start(SwitchFragmentActivity.class, nextStarted(main));
        type(form, R.id.answer_tv, "定语从句");
        type(form, R.id.question_ed, "先行词是 all 时用什么？");
        form.findViewById(R.id.commit_btn).performClick();
        waitUntil(form::isFinishing);
        synchronized (server) {
            JsonObject q = last("questions");
            assertEquals("定语从句", q.get("title").getAsString());
            // The question is stored under the picked course's id.
            assertEquals(102, q.get("courseId").getAsInt());
        }
    }

    /** The window of the class picker dialog the activity shows. */
    private static View dialogOf(FragmentActivity activity) {
        // A one-element array lets the lambda store the fragment it finds. The wait also requires
        // the dialog, because the fragment can exist before its dialog does.
        DialogFragment[] picker = new DialogFragment[1];
        waitUntil(() -> (picker[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ClassDialogFragment")) != null
                && picker[0].getDialog() != null);
        return picker[0].getDialog().getWindow().getDecorView();
    }

    /** The list on the page that the pager shows. */
    private static RecyclerView shownList(ViewPager pager) {
        // A page counts as shown when its left edge equals the pager's scroll offset. If no page
        // matches, the test fails rather than returning a list from a page off screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.xRecyclerView);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Linear search by id in the named array of server.state(). A missing id fails the test
     * instead of returning null.
     */
    private JsonObject find(String kind, int id) {
        for (JsonElement e : server.state().getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(kind + " " + id);
    }

    private JsonObject course(int id) {
        return find("courses", id);
    }

    /**
     * Returns the newest entry in the named array, which is where an added question ends up. On an
     * empty array, get(-1) throws.
     */
    private JsonObject last(String kind) {
        JsonArray all = server.state().getAsJsonArray(kind);
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
