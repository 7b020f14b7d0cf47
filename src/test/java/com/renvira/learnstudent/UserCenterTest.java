/*
 * Robolectric UI tests of the student app's user screens, run against a test server whose JSON
 * state the tests edit and inspect while holding the lock on server. Screens are reached the way
 * the app reaches them: a launcher or tap starts an intent, opened starts SwitchFragmentActivity
 * from it and returns the fragment in switchContainer. Lists are read through row, which waits
 * until a laid-out child shows a text, and lists, which checks once. Each test logs in, drives
 * views, then waits for a toast, a list change or a server change. crashedIn and threadRuns
 * inspect stack traces to show that screens left early do not crash and that a closed screen stops
 * its background work.
 */
package com.renvira.learnstudent;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.ChangePasswordFragment;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.fragment.ChangeTelephoneFragment;
import com.renvira.learnstudent.fragment.CollectHomeworkFragment;
import com.renvira.learnstudent.fragment.CollectionVideoFragment;
import com.renvira.learnstudent.fragment.InfoCenterFragment;
import com.renvira.learnstudent.fragment.SettingFragment;
import com.renvira.learnstudent.fragment.TabLVideoFragment;
import com.renvira.learnstudent.fragment.TabUserCenterFragment;
import com.renvira.learnstudent.fragment.UserInfoFragment;
import com.renvira.learnstudent.fragment.VideoCommentsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.function.Consumer;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User center, collected questions and videos with their comments, settings, phone binding, the video list. */
public class UserCenterTest extends AppTestBase {
    /** The names of those screens in whose code one of these errors was thrown. */
    private static String crashedIn(List<Throwable> crashes, Class<?>... screens) {
        // Appends each screen's simple name at most once, in the order of screens. The result is
        // empty when no frame of any error belongs to any of the given classes.
        StringBuilder names = new StringBuilder();
        for (Class<?> screen : screens) {
            for (Throwable t : crashes) {
                for (StackTraceElement e : t.getStackTrace()) {
                    // The prefix match also catches nested and anonymous classes: a frame in
                    // "…TabLVideoFragment$2" counts for TabLVideoFragment.
                    if (e.getClassName().startsWith(screen.getName()) && names.indexOf(screen.getSimpleName()) < 0) {
                        names.append(screen.getSimpleName()).append(' ');
                    }
                }
            }
        }
        return names.toString();
    }

    /** True while a thread runs code of this class. */
    private static boolean threadRuns(Class<?> type) {
        // Scans the stacks of all live threads. The class name must match exactly, so frames of
        // nested classes such as "$1" do not count.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals(type.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject user(int id) {
        // Linear search of the users array by id, returning null if the id is absent. Callers that
        // change or assert on the result wrap the call in the server lock.
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("id").getAsInt() == id) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean has(String array, String key, int value, int userId) {
        // Reads under the same lock the tests hold while they edit server state.
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray(array)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get(key).getAsInt() == value && o.get("userId").getAsInt() == userId) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Starts the screen the next started intent of from names, and returns its fragment. */
    private static Fragment opened(Activity from) {
        // Starts SwitchFragmentActivity with the intent the from activity most recently started,
        // and returns that screen's fragment.
        SwitchFragmentActivity next = start(SwitchFragmentActivity.class, nextStarted(from));
        return next.getSupportFragmentManager().findFragmentById(R.id.switchContainer);
    }

    /** Opens a screen the way the app's launcher does it from the main screen. */
    private static Fragment open(Activity main, Consumer<Activity> launcher) {
        // The launcher is one of SwitchFragmentActivity's static create… methods, which starts its
        // intent from the given activity.
        launcher.accept(main);
        return opened(main);
    }

    /** The shown list row that displays text. */
    private static View row(RecyclerView list, String text) {
        // The one-element array lets the lambda hand out the match. Only laid-out children are
        // searched, so a row scrolled out of view is not found until it is shown.
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Checks once, without waiting; it is used only after a wait has already settled the list.
     */
    private static boolean lists(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    @Test
    public void userCenterShowsProfileAndOpensItsRows() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabAt(3).select();
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> shows(screen, "张晓雨") && shows(screen, "zhangxiaoyu@jclg.edu.cn"));

        tap(screen, R.id.layout_userinfo);
        View info = ((UserInfoFragment) opened(main)).getView();
        waitUntil(() -> shows(info, "13800000001") && shows(info, "2024010101"));
        assertTrue(shows(info, "zhangxiaoyu@jclg.edu.cn") && shows(info, "张晓雨"));
        // Parallel arrays: tapping rows[i] must open a fragment of exactly the class screens[i].
        int[] rows = {R.id.layout_messages, R.id.layout_collection, R.id.layout_settings, R.id.layout_information};
        Class<?>[] screens = {CollectHomeworkFragment.class, CollectionVideoFragment.class, SettingFragment.class,
                InfoCenterFragment.class};
        for (int i = 0; i < rows.length; i++) {
            tap(screen, rows[i]);
            assertEquals(screens[i], opened(main).getClass());
        }

        // The server's profile replaces the stored one on the next start, and is stored.
        synchronized (server) {
            // Changes the email only on the server. A fresh MainActivity must show the new email,
            // and the LoginInfo stored in Realm must now hold it.
            user(1001).addProperty("email", "zxy@mail.jclg.edu.cn");
        }
        MainActivity again = start(MainActivity.class, new Intent(main, MainActivity.class));
        ((TabLayout) again.findViewById(R.id.mainTablayout)).getTabAt(3).select();
        waitUntil(() -> shows(again.getWindow().getDecorView(), "zxy@mail.jclg.edu.cn"));
        LoginInfo stored = Realm.getDefaultInstance().where(LoginInfo.class).findFirst();
        assertEquals("zxy@mail.jclg.edu.cn", stored.getOtherInfo().getEmail());
    }

    @Test
    public void answersArrivingAfterTheirScreenIsLeftDoNotCrashTheApp() {
        // The recorded errors are read at the end by crashedIn.
        List<Throwable> crashes = crashes();
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity host = start(SwitchFragmentActivity.class, new Intent(main, SwitchFragmentActivity.class));
        TabLVideoFragment videos = new TabLVideoFragment();
        CollectionVideoFragment collected = (CollectionVideoFragment) open(main, SwitchFragmentActivity::createCollectionVideoFragment);
        View english = row(collected.getView().findViewById(R.id.xRecyclerView), "英语听力训练 Unit 1");
        // The lock stays held through the block, so each request made here is still unanswered
        // when its screen is torn down.
        synchronized (server) {
            // The main screen asks for the profile as it resumes, the video list for its first page
            // a second after it shows, and a collection is cancelled; each screen is left before
            // the server answers.
            ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)).setup();
            host.getSupportFragmentManager().beginTransaction().add(R.id.switchContainer, videos).commitNow();
            english.findViewById(R.id.delete_tv).performClick();
            // Covers the one-second delay before the video list asks for its first page, so that
            // request is made before the fragment is removed.
            pause(1500);
            again.pause().stop().destroy();
            host.getSupportFragmentManager().beginTransaction().remove(videos).commitNow();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(collected.getActivity());
        }
        // Once the lock is released, the test waits until the cancellation reaches the server. It
        // then pauses so that the late answers are delivered to screens that are already gone.
        waitUntil(() -> !has("videoCollections", "id", 902, 1001));
        pause(1500);
        // An empty result means no recorded error has a frame in any of the three screens.
        assertEquals("", crashedIn(crashes, TabUserCenterFragment.class, TabLVideoFragment.class, CollectionVideoFragment.class));
    }

    @Test
    public void collectedQuestionsByTypePagedOpenedAndCancelled() {
        synchronized (server) {
            JsonArray collections = server.state().getAsJsonArray("topicCollections");
            // Adds ten collections, ids 1300 to 1309, of topic 1101 for user 1001, so the question
            // list needs a second page.
            for (int i = 0; i < 10; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("id", 1300 + i);
                c.addProperty("userId", 1001);
                c.addProperty("topicId", 1101);
                c.addProperty("collectTime", "2024-01-0" + i + " 08:00:00");
                collections.add(c);
            }
        }
        MainActivity main = logIn(STUDENT, PASSWORD);
        CollectHomeworkFragment screen = (CollectHomeworkFragment) open(main, SwitchFragmentActivity::createCollectionTopicFragment);
        TabLayout tabs = screen.getView().findViewById(R.id.tab_layout);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("单选题", tabs.getTabAt(0).getText().toString());
        assertEquals("判断题", tabs.getTabAt(1).getText().toString());
        assertEquals("简答题", tabs.getTabAt(2).getText().toString());

        waitUntil(() -> screen.getChildFragmentManager().getFragments().size() > 0);
        Fragment page = null;
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            // Picks the child page whose questionType argument is "1". If several match, the last
            // one wins; if none matches, page stays null.
            page = "1".equals(f.getArguments().getString("questionType")) ? f : page;
        }
        XRecyclerView list = page.getView().findViewById(R.id.xRecyclerView);
        // 12 items are a refresh header, 10 rows and a load-more footer. The scroll loads 2 more
        // rows (14 items), and the next scroll finds nothing more and shows the end toast.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);   // refresh row, 10 rows, load-more row
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(list);
        waitForToast("已经到底了");

        list.scrollToPosition(0);
        View newest = row(list, "下列极限等于 1 的是");
        newest.findViewById(R.id.layout_content).performClick();
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web view is opened on a URL ending in the topic id of the tapped row.
        assertTrue(web.getStringExtra("url").endsWith("/topic/1202"));

        newest.findViewById(R.id.delete_tv).performClick();
        waitForToast("已取消收藏");
        assertFalse(has("topicCollections", "id", 1202, 1001));
        // The cancelled question is gone while another question is still listed, so only one row
        // was removed.
        waitUntil(() -> !lists(list, "下列极限等于 1 的是") && lists(list, "函数 f(x)=x²"));
    }

    @Test
    public void collectedVideosOpenCommentsWriteOneAndCancel() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        CollectionVideoFragment screen = (CollectionVideoFragment) open(main, SwitchFragmentActivity::createCollectionVideoFragment);
        XRecyclerView list = screen.getView().findViewById(R.id.xRecyclerView);
        View video = row(list, "函数极限的定义与性质");
        assertTrue(lists(list, "英语听力训练 Unit 1"));

        video.findViewById(R.id.layout_content).performClick();
        VideoCommentsFragment comments = (VideoCommentsFragment) opened(main);
        XRecyclerView commentList = comments.getView().findViewById(R.id.xRecyclerView);
        // row waits for the comments to load; the last assertion names a text that must not appear
        // among this video's comments.
        row(commentList, "例题三能再讲一遍吗？");
        assertTrue(lists(commentList, "讲得很清楚，谢谢老师！"));
        assertFalse(lists(commentList, "语速刚好"));

        Toolbar toolbar = comments.getView().findViewById(R.id.toolbar);
        // The toolbar's create item opens the dialog for writing a comment.
        toolbar.getMenu().performIdentifierAction(R.id.create_mi, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog write = ShadowDialog.getLatestDialog();
        ((android.widget.TextView) write.findViewById(R.id.textInputEditText)).setText("第二节的例子很好懂");
        ((Toolbar) write.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        waitUntil(() -> lists(commentList, "第二节的例子很好懂"));
        synchronized (server) {
            JsonArray all = server.state().getAsJsonArray("comments");
            // A new comment is appended to the end of the array, so the last element is the one
            // just saved, tied to video 701 and user 1001.
            JsonObject last = all.get(all.size() - 1).getAsJsonObject();
            assertEquals("第二节的例子很好懂", last.get("content").getAsString());
            assertEquals(701, last.get("videoId").getAsInt());
            assertEquals(1001, last.get("userId").getAsInt());
        }

        row(list, "英语听力训练 Unit 1").findViewById(R.id.delete_tv).performClick();
        waitForToast("已取消收藏");
        assertFalse(has("videoCollections", "id", 902, 1001));
        waitUntil(() -> !lists(list, "英语听力训练 Unit 1") && lists(list, "函数极限的定义与性质"));

        // An empty comment sends nothing and leaves no progress showing; a failed one ends the
        // progress with a message.
        for (String text : new String[]{"", "第三节呢"}) {
            if (!text.isEmpty()) {
                server.stop();
            }
            toolbar.getMenu().performIdentifierAction(R.id.create_mi, 0);
            waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
            Dialog again = ShadowDialog.getLatestDialog();
            ((android.widget.TextView) again.findViewById(R.id.textInputEditText)).setText(text);
            // Clears older toasts so that only a toast from this save can end the wait.
            ShadowToast.reset();
            ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && (text.isEmpty() || ShadowToast.getLatestToast() != null));
        }
    }

    @Test
    public void settingsPushCacheRatePagesAndNotice() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // A 2 MiB file (2 × 1024 × 1024 bytes) in the cache directory, which the settings screen
        // is expected to show as "2.00M" and to clear down to "0.00M".
        File cached = new File(main.getCacheDir(), "pictures.tmp");
        try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
            f.setLength(2 * 1024 * 1024);
        }
        SettingFragment settings = (SettingFragment) open(main, SwitchFragmentActivity::createSettingFragment);
        View screen = settings.getView();
        Activity activity = settings.getActivity();
        CompoundButton push = screen.findViewById(R.id.receive_info_sw);
        waitUntil(() -> shows(screen, "已绑定138****0001") && push.isChecked());
        assertTrue(shows(screen, "2.00M"));

        // The switch starts checked, so this click turns push off, and the server's pushAll
        // becomes 0.
        push.performClick();
        waitForToast("修改成功！");
        synchronized (server) {
            assertEquals(0, user(1001).get("pushAll").getAsInt());
        }

        tap(screen, R.id.layout_clear_cache);
        waitUntil(() -> shows(screen, "0.00M"));
        assertFalse(cached.exists());

        // One tap opens one store: the market app, or its web page where no market app is.
        tap(screen, R.id.comment_tv);
        assertEquals("market://details?id=com.renvira.learn", nextStarted(activity).getDataString());
        // No second started activity, so one tap opened one store.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Registers a browser that handles http VIEW intents. With checkActivities(true),
        // Robolectric throws for any intent no activity resolves, so the market: intent fails and
        // the app falls back to the web store page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(screen, R.id.comment_tv);
        assertTrue(nextStarted(activity).getDataString().endsWith("pkgname=com.renvira.learnstudent"));
        shadowOf(activity.getApplication()).checkActivities(false);

        tap(screen, R.id.account_cancellation_tv);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请联系所在学校的管理员"));

        // A refused change puts the switch back to what the server holds.
        synchronized (server) {
            // Clearing every token makes the server refuse the next request. The click turns the
            // switch on, the refusal must turn it back off, and pushAll stays 0.
            server.state().getAsJsonObject("tokens").entrySet().clear();
        }
        push.performClick();
        waitForToast("修改失败：登录已失效，请重新登录");
        assertFalse(push.isChecked());
        synchronized (server) {
            assertEquals(0, user(1001).get("pushAll").getAsInt());
        }

        // So is a change that cannot reach the server.
        server.stop();
        // The previous toast also starts with the failure prefix, so it is cleared to keep it from
        // ending the wait below.
        ShadowToast.reset();
        push.performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改失败：") && !push.isChecked());
    }

    @Test
    public void unboundPhoneIsBoundWithSmsCode() throws Exception {
        // This account has no bound phone, so changing the password is refused until one is bound.
        MainActivity main = logIn("13800000002", PASSWORD);
        SettingFragment settings = (SettingFragment) open(main, SwitchFragmentActivity::createSettingFragment);
        View screen = settings.getView();
        tap(screen, R.id.change_password_tv);
        waitForToast("请先绑定手机");

        tap(screen, R.id.phone_binding_ll);
        ChangeTelephoneFragment bind = (ChangeTelephoneFragment) opened(settings.getActivity());
        View form = bind.getView();
        assertTrue(shows(form, "绑定手机"));
        tap(form, R.id.send_yzm_tv);
        waitForToast("请先输入正确的手机号");
        pause(2100);
        ((android.widget.TextView) form.findViewById(R.id.telephone_et)).setText("13800000003");
        tap(form, R.id.send_yzm_tv);
        waitForToast("该手机号已被其他账号使用");
        pause(2100);
        ((android.widget.TextView) form.findViewById(R.id.telephone_et)).setText("13800000009");
        tap(form, R.id.send_yzm_tv);
        waitForToast("已发送短信验证码至13800000009");

        tap(form, R.id.ok_btn);
        waitForToast("请先输入验证码");
        pause(2100);
        String code = server.lastSmsCode("13800000009");
        ((android.widget.TextView) form.findViewById(R.id.yzm_et)).setText(code.equals("000000") ? "111111" : "000000");
        tap(form, R.id.ok_btn);
        waitForToast("验证码错误");
        pause(2100);
        ((android.widget.TextView) form.findViewById(R.id.yzm_et)).setText(code);
        tap(form, R.id.ok_btn);
        waitForToast("成功绑定手机");
        // A successful bind finishes the screen. Destroying it below must leave no thread running
        // code of ChangeTelephoneFragment itself.
        assertTrue(bind.getActivity().isFinishing());
        // Closed, the screen stops its code countdown.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(bind.getActivity());
        waitUntil(() -> !threadRuns(ChangeTelephoneFragment.class));
        synchronized (server) {
            assertEquals("13800000009", user(1002).get("telephone").getAsString());
            assertTrue(user(1002).get("telephoneActive").getAsBoolean());
        }
    }

    @Test
    public void boundPhoneIsChangedAndPasswordScreenGetsIt() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        SettingFragment settings = (SettingFragment) open(main, SwitchFragmentActivity::createSettingFragment);
        View screen = settings.getView();
        waitUntil(() -> shows(screen, "已绑定138****0001"));
        tap(screen, R.id.change_password_tv);
        ChangePasswordFragment password = (ChangePasswordFragment) opened(settings.getActivity());
        // The password screen receives the bound phone number, the same number used to log in.
        assertEquals(STUDENT, password.getArguments().getString("phone_number"));

        tap(screen, R.id.phone_binding_ll);
        Intent change = nextStarted(settings.getActivity());
        // A controller is built here so that the verify screen's lifecycle can be paused and
        // resumed later.
        ActivityController<SwitchFragmentActivity> controller = Robolectric.buildActivity(SwitchFragmentActivity.class, change).setup();
        ChangeTelephoneFragment verify = (ChangeTelephoneFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.switchContainer);
        View form = verify.getView();
        assertTrue(shows(form, "更换绑定手机"));
        tap(form, R.id.send_yzm_tv);
        waitForToast("已发送短信验证码至绑定的手机");
        ((android.widget.TextView) form.findViewById(R.id.telephone_et)).setText(server.lastSmsCode(STUDENT));
        tap(form, R.id.ok_btn);
        // A correct code opens a second ChangeTelephoneFragment, marked by the new_phone argument,
        // for entering the new number.
        ChangeTelephoneFragment bind = (ChangeTelephoneFragment) opened(controller.get());
        assertTrue(bind.getArguments().getBoolean("new_phone"));
        // After pause and resume, the verify screen must be finishing, so it does not stay in the
        // back stack.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        View newForm = bind.getView();
        ((android.widget.TextView) newForm.findViewById(R.id.telephone_et)).setText("13800000008");
        tap(newForm, R.id.send_yzm_tv);
        waitForToast("已发送短信验证码至13800000008");
        ((android.widget.TextView) newForm.findViewById(R.id.yzm_et)).setText(server.lastSmsCode("13800000008"));
        tap(newForm, R.id.ok_btn);
        waitForToast("成功绑定手机");
        synchronized (server) {
            assertEquals("13800000008", user(1001).get("telephone").getAsString());
        }
    }

    @Test
    public void videoListPagesCollectsSharesAndOpensComments() {
        synchronized (server) {
            JsonArray videos = server.state().getAsJsonArray("videos");
            // Ten extra videos, ids 7100 to 7109, all with status 1, so the list needs a second
            // page.
            for (int i = 0; i < 10; i++) {
                JsonObject v = new JsonObject();
                v.addProperty("id", 7100 + i);
                v.addProperty("title", "习题课 " + i);
                v.addProperty("userId", 2001);
                v.addProperty("snapshot", "");
                v.addProperty("videoUrl", "");
                v.addProperty("createTime", "2024-12-0" + i + " 10:00:00");
                v.addProperty("videoStatus", 1);
                videos.add(v);
            }
        }
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity host = start(SwitchFragmentActivity.class, new Intent(main, SwitchFragmentActivity.class));
        TabLVideoFragment videos = new TabLVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.switchContainer, videos).commitNow();
        XRecyclerView list = videos.getView().findViewById(R.id.xRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        // From 12 items (header, 10 rows, footer) to 15, so the second page brings 3 rows; the
        // next scroll then shows the end toast.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        scrollToEnd(list);
        waitForToast("已经到底了");

        View derivative = row(list, "导数的计算技巧");
        derivative.findViewById(R.id.good_img).performClick();
        waitForToast("收藏成功");
        // The tap must create a collection of video 702 for user 1001 on the server.
        assertTrue(has("videoCollections", "videoId", 702, 1001));
        derivative.findViewById(R.id.share_tv).performClick();
        // Sharing starts a chooser; the intent it wraps carries text with the video's title and
        // file path.
        Intent share = nextStarted(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("导数的计算技巧"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("files/video-702.mp4"));

        View limits = row(list, "函数极限的定义与性质");
        limits.findViewById(R.id.good_img).performClick();
        // This video is shown as already collected, so the app answers with this toast.
        waitForToast("该视频已收藏");
        synchronized (server) {
            // Refused by the server too: a collection made elsewhere.
            JsonObject c = new JsonObject();
            c.addProperty("id", 9999);
            c.addProperty("userId", 1001);
            c.addProperty("videoId", 703);
            c.addProperty("collectTime", "2024-12-20 10:00:00");
            server.state().getAsJsonArray("videoCollections").add(c);
        }
        // Clears the identical earlier toast so that only the server's refusal can satisfy the
        // wait.
        ShadowToast.reset();
        row(list, "英语听力训练 Unit 1").findViewById(R.id.good_img).performClick();
        waitForToast("该视频已收藏");

        // The row's comment button opens the comments screen for that video.
        limits.findViewById(R.id.comment_tv).performClick();
        VideoCommentsFragment comments = (VideoCommentsFragment) opened(host);
        row(comments.getView().findViewById(R.id.xRecyclerView), "讲得很清楚，谢谢老师！");
    }
}
