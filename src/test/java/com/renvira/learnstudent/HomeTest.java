/*
 * Robolectric tests of the student home tab and the class-joining flows. Every test runs against
 * the local test server after logging in as the same student. They check the sections the server
 * fills and the banners Realm keeps for offline use, and where taps on events, courses and links
 * lead. They cover joining by typed grant code, by camera scan or by album picture, then sharing
 * and applying from the class card, and the push alias set at start. Server state is changed only
 * while holding the server's monitor, and the helpers wait for fragments, dialogs and started
 * intents to appear.
 */
package com.renvira.learnstudent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.google.gson.JsonElement;
import com.renvira.applibrary.http.bean.Banner;
import com.renvira.applibrary.http.bean.CreateClassInfo;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.ScanClassCodeActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TheClassActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.fragment.JoinClassDialogFragment;
import com.renvira.learnstudent.fragment.TabHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test in the class runs on a screen 360 dp wide and 1000 dp high, set through resource
 * qualifiers.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsServerDataAndKeptBannersOffline() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View root = home(main);
        waitUntil(() -> shows(root, "图书馆开放时间调整") && shows(root, "加入班级") && shows(root, "使用帮助")
                && shows(root, "11月11日停课一次") && shows(root, "高等数学期中测验") && shows(root, "大学物理 4班"));
        assertFalse(shows(root, "Unit 1 阅读理解")); // three newest events only
        // Waiting for three stored banners matters before going offline, because the offline start
        // below can only show what Realm already holds.
        waitUntil(() -> Realm.getDefaultInstance().where(Banner.class).findAll().size() == 3);

        // no network: the next start shows the banners kept in Realm, and asks the server nothing
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection, so the next start takes the
        // offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The server's state is changed only while holding its monitor, so a request answered
        // meanwhile never sees a half-changed array; removing the third banner makes the server's
        // list differ from the stored one.
        synchronized (server) {
            server.state().getAsJsonArray("banners").remove(2);
        }
        // A fresh MainActivity started offline must show a stored banner but not the links row,
        // which comes only from the server.
        View offline = home(start(MainActivity.class, new Intent()));
        waitUntil(() -> shows(offline, "图书馆开放时间调整"));
        assertFalse(shows(offline, "加入班级"));
    }

    @Test
    public void homeTapsOpenEventsCoursesAndInfoCenter() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View root = home(main);
        waitUntil(() -> shows(root, "11月11日停课一次") && shows(root, "大学物理 4班"));
        tap(root, "高等数学期中测验");
        // Each tap starts one activity; 303 is the id of the tapped exam, passed as the assignment
        // id.
        assertEquals(303, nextStarted(main).getIntExtra("assignment_id", 0));
        tap(root, "您的提问已回复：ε-δ 定义中的 δ 怎么找？");
        Intent qa = nextStarted(main);
        assertEquals(SwitchFragmentActivity.class.getName(), qa.getComponent().getClassName());
        // A reply notice opens the question page of course 101, while a class notice opens the
        // class screen with the same id.
        assertEquals(101, qa.getIntExtra("course_id", 0));
        tap(root, "11月11日停课一次");
        Intent theClass = nextStarted(main);
        assertEquals(TheClassActivity.class.getName(), theClass.getComponent().getClassName());
        assertEquals(101, theClass.getIntExtra("id", 0));
        tap(root, "大学物理 4班");
        assertEquals(105, nextStarted(main).getIntExtra("id", 0));
        // The courses section's "more" switches the main pager to its third page, index 2, instead
        // of starting an activity.
        tapMore(root, R.string.title_latest_courses);
        waitUntil(() -> pager(main).getCurrentItem() == 2);

        // the events' "more" opens the info center: every event, with the same taps
        tapMore(root, R.string.title_recent_event);
        // The intent that the events "more" started is launched for real here, so its list can be
        // tapped and refreshed.
        SwitchFragmentActivity center = start(SwitchFragmentActivity.class, nextStarted(main));
        View list = center.getWindow().getDecorView();
        // Unlike the home section, the info center also lists the fourth, older event, under its
        // own header.
        waitUntil(() -> shows(list, "作业动态") && shows(list, "Unit 1 阅读理解"));
        tap(list, "Unit 1 阅读理解");
        assertEquals(305, nextStarted(center).getIntExtra("assignment_id", 0));
        tap(list, "11月11日停课一次");
        assertEquals(101, nextStarted(center).getIntExtra("id", 0));
        ConnectivityManager cm = (ConnectivityManager) center.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An offline pull to refresh shows the no-network toast and leaves the rows already shown
        // in place.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((XRecyclerView) center.findViewById(R.id.xRecyclerView)).refresh();
        waitForToast("网络未连接，请检查网络设置");
        assertTrue(shows(list, "Unit 1 阅读理解"));
    }

    @Test
    public void menuLinksDoWhatTheirKeysSay() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View root = home(main);
        waitUntil(() -> shows(root, "使用帮助"));
        tap(root, "使用帮助");
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The help link is built on the local server's base address, so the expected URL takes its
        // port from the server object.
        assertEquals("http://127.0.0.1:" + server.port() + "/pages/help.html", web.getStringExtra("url"));
    }

    @Test
    public void joinByGrantCodeAppliesAndShares() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View dialog = openJoinDialog(main);
        // Confirming with the field empty is refused with a toast.
        dialog.findViewById(R.id.join_course_confirm_btn).performClick();
        waitForToast("口令不能为空");
        pause(2100); // the button takes one tap in 2 s
        ((TextView) dialog.findViewById(R.id.join_course_name_et)).setText("NO2024X");
        dialog.findViewById(R.id.join_course_confirm_btn).performClick();
        // An unknown code is refused with the not-found toast, and the dialog stays open for
        // another try.
        waitForToast("口令无效，未找到对应的班级");
        pause(2100);
        ((TextView) dialog.findViewById(R.id.join_course_name_et)).setText("CX2024A");
        dialog.findViewById(R.id.join_course_confirm_btn).performClick();
        // A known code starts the class card; nextStarted with a type skips any other intents
        // started before it.
        Intent cardIntent = nextStarted(main, SwitchFragmentActivity.class);

        SwitchFragmentActivity card = start(SwitchFragmentActivity.class, cardIntent);
        View view = card.getWindow().getDecorView();
        // The card shows the class name and the grant code from the parcelled class info.
        assertTrue(shows(view, "程序设计基础 1班") && shows(view, "CX2024A"));
        // share: a picture of the card and the invitation text
        card.findViewById(R.id.toolbar_right).performClick();
        Intent chooser = nextStarted(card);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        CreateClassInfo info = cardIntent.getParcelableExtra("extra_class_info");
        // The shared text joins the teacher name from that same parcelled info with the class
        // name.
        assertEquals(info.getTeacherName() + "老师邀请您加入程序设计基础 1班班级", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
        // The share carries a PNG of the card, and the file it points at must exist, not empty,
        // under the external storage directory.
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("screenshot.png"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Xuezhiwang/screenshot.png").length() > 0);

        Toolbar toolbar = card.findViewById(R.id.toolbar);
        // The join menu action sends an application; on success the card closes and the server
        // lists student 1001 among course 104's applicants.
        toolbar.getMenu().performIdentifierAction(R.id.action_join, 0);
        waitForToast("申请成功，正在审核中……");
        assertTrue(card.isFinishing());
        assertTrue(applications(104).contains(1001));
        // applying again is refused with the server's reason
        SwitchFragmentActivity again = start(SwitchFragmentActivity.class, cardIntent);
        ((Toolbar) again.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_join, 0);
        // The server's refusal is shown as a toast, and 1001 still appears only once, so the
        // second try added nothing.
        waitForToast("已提交过申请，请等待老师审核");
        assertEquals(1, java.util.Collections.frequency(applications(104), 1001));
    }

    @Test
    public void scannedCodeOpensTheCard() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View dialog = openJoinDialog(main);
        // The dialog's right toolbar button opens the join mode sheet, and choose then taps its
        // camera entry.
        dialog.findViewById(R.id.toolbar_right).performClick();
        Intent scanIntent = nextStarted(choose(main, R.id.join_course_choice_camera_tv));
        assertEquals(ScanClassCodeActivity.class.getName(), scanIntent.getComponent().getClassName());

        // This system property hands the scan view the path of a QR picture for code CX2024A, so
        // the scan activity started next reads that code.
        System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, qrPicture("CX2024A").getPath());
        ScanClassCodeActivity scan = start(ScanClassCodeActivity.class, scanIntent);
        Intent card = nextStarted(scan, SwitchFragmentActivity.class);
        assertEquals("CX2024A", card.<CreateClassInfo>getParcelableExtra("extra_class_info").getGrantCode());
        // Once a class is found, the scan screen closes itself.
        assertTrue(scan.isFinishing());

        // A code the server does not know ends in the not-found toast and also closes the scan
        // screen.
        System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, qrPicture("ZZ0000").getPath());
        ScanClassCodeActivity unknown = start(ScanClassCodeActivity.class, scanIntent);
        waitForToast("口令无效，未找到对应的班级");
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void pickedPictureOpensTheCard() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View dialog = openJoinDialog(main);
        dialog.findViewById(R.id.toolbar_right).performClick();
        choose(main, R.id.join_course_choice_album_tv);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The album choice starts a picker for a result; polling keeps the first intent with
        // request code 999 and drops the others it takes.
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null && started[0].requestCode == 999);
        ShadowActivity.IntentForResult pick = started[0];

        File dir = qrPicture("CX2024A").getParentFile();
        // The picker lists pictures from this directory, here the one holding the CX2024A QR
        // picture.
        System.setProperty(BoxingActivity.DIR_PROPERTY, dir.getPath());
        pickFirstPicture(main, pick.intent);
        ScanClassCodeActivity scan = start(ScanClassCodeActivity.class, nextStarted(main, ScanClassCodeActivity.class));
        Intent card = nextStarted(scan, SwitchFragmentActivity.class);
        // Course 104 is the class whose grant code is CX2024A, as the applications check in the
        // grant-code test also shows.
        assertEquals(104, card.<CreateClassInfo>getParcelableExtra("extra_class_info").getId());

        // a picture with no code in it
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A 200 by 200 all-white picture holds no QR code, so reading it gives the no-code toast
        // and closes the scan screen.
        blank.eraseColor(0xFFFFFFFF);
        File empty = new File(dir, "code.png");
        try (FileOutputStream out = new FileOutputStream(empty)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFirstPicture(main, pick.intent);
        ScanClassCodeActivity none = start(ScanClassCodeActivity.class, nextStarted(main, ScanClassCodeActivity.class));
        waitForToast("未发现二维码");
        assertTrue(none.isFinishing());

        // offline a picked code is read but no card asked for, so the screen stays
        System.setProperty(BoxingActivity.DIR_PROPERTY, qrPicture("CX2024A").getParent());
        pickFirstPicture(main, pick.intent);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline part.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Built through a controller rather than started, so the test can later drive this same
        // screen's lifecycle while it stays open.
        ActivityController<ScanClassCodeActivity> kept = Robolectric.buildActivity(ScanClassCodeActivity.class, nextStarted(main, ScanClassCodeActivity.class)).setup();
        waitForToast("网络未连接，请检查网络设置");
        // back on it online, the student picks another picture there: only that one is read
        shadowOf(cm).setActiveNetworkInfo(network);
        // Pause, stop, restart, start and resume imitate the student leaving the scan screen and
        // coming back to it.
        kept.pause().stop().restart().start().resume();
        ((Toolbar) kept.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_photo, 0);
        // The photo menu action above started the picker from the scan screen itself, which now
        // lists a GS2024A picture.
        System.setProperty(BoxingActivity.DIR_PROPERTY, qrPicture("GS2024A").getParent());
        pickFirstPicture(kept.get(), shadowOf(kept.get()).getNextStartedActivityForResult().intent);
        card = nextStarted(kept.get(), SwitchFragmentActivity.class);
        // The card is for GS2024A, the picture picked last, not the CX2024A code read while
        // offline.
        assertEquals("GS2024A", card.<CreateClassInfo>getParcelableExtra("extra_class_info").getGrantCode());
    }

    @Test
    public void cardByIdTakesNoShareBeforeItLoadsNorAnswersAfterLeaving() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // Starts the card for course 101 by its id, so its class info has to be fetched after the
        // screen opens.
        SwitchFragmentActivity.createShowCourseInfo(main, 101);
        Intent cardIntent = nextStarted(main);
        synchronized (server) { // the card's answer waits until the student has tapped share and left
            ActivityController<SwitchFragmentActivity> left = Robolectric.buildActivity(SwitchFragmentActivity.class, cardIntent).setup();
            // Tapping share before the info has come must start nothing.
            left.get().findViewById(R.id.toolbar_right).performClick();
            assertNull(shadowOf(left.get()).getNextStartedActivity());
            // The screen is destroyed while the server still holds back its answer, which arrives
            // once the lock is released.
            left.pause().stop().destroy();
        }
        // the next card's answer comes after the left one's
        View root = start(SwitchFragmentActivity.class, cardIntent).getWindow().getDecorView();
        // The second card loads normally, and the short pause leaves time for the late answer to
        // the destroyed screen to be handled.
        waitUntil(() -> shows(root, "高等数学（上）1班"));
        pause(300);
    }

    @Test
    public void startSetsPushAliasToTheUser() {
        // These push fields are static and outlive a single test, so they are reset before logging
        // in.
        JPushInterface.alias = null;
        JPushInterface.initialized = false;
        logIn(STUDENT, PASSWORD);
        assertTrue(JPushInterface.initialized);
        // The alias set at start is the logged-in student's id, 1001, and is sent with
        // MainActivity's alias sequence number.
        assertEquals("1001", JPushInterface.alias);
        assertEquals(MainActivity.SET_ALIAS, JPushInterface.aliasSequence);
    }

    /**
     * Collects the ids of students who applied to the course with this id; the list is empty when
     * no course matches and keeps repeats if the server stored any.
     */
    private java.util.List<Integer> applications(int courseId) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        synchronized (server) {
            for (JsonElement c : server.state().getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("id").getAsInt() == courseId) {
                    c.getAsJsonObject().getAsJsonArray("applications").forEach(e -> ids.add(e.getAsInt()));
                }
            }
        }
        return ids;
    }

    /** Waits until the activity starts one of this type (passing others), and returns that intent. */
    private static Intent nextStarted(Activity from, Class<?> type) {
        // A one-element array lets the lambda keep the intent it polled; each poll takes one
        // started intent off the queue, so intents of other types are consumed and lost.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** Taps "加入班级" on the home tab and returns the join dialog's view. */
    private static View openJoinDialog(MainActivity main) {
        View root = home(main);
        // every section loaded first: a later answer rebinds the links row
        waitUntil(() -> shows(root, "加入班级") && shows(root, "11月11日停课一次") && shows(root, "大学物理 4班"));
        tap(root, "加入班级");
        // Waits until the join dialog fragment is attached before reading its window.
        waitUntil(() -> shown(main, JoinClassDialogFragment.class) != null);
        return dialogView(main, JoinClassDialogFragment.class);
    }

    /** Taps a choice of the join mode sheet; returns the activity it starts from. */
    private static Activity choose(MainActivity main, int choice) {
        // The mode sheet appears asynchronously, so the test waits until the tag resolves to that
        // fragment type.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("JoinClassChoiceModeDialogFragment") instanceof
                com.renvira.learnstudent.fragment.JoinClassChoiceModeDialogFragment);
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("JoinClassChoiceModeDialogFragment");
        sheet.getDialog().findViewById(choice).performClick();
        // The sheet's choices start their activity from MainActivity, so main is returned for the
        // caller to poll.
        return main;
    }

    private static View home(MainActivity main) {
        // Expects the home fragment to be attached already, since shown returns null otherwise.
        return shown(main, TabHomeFragment.class).getView();
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.mainViewPager);
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the given type in the activity's fragment
        // manager, or null when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View dialogView(MainActivity main, Class<? extends DialogFragment> type) {
        // Decor view of the dialog's own window, so views inside the dialog can be found and
        // tapped.
        return shown(main, type).getDialog().getWindow().getDecorView();
    }

    /** Taps the "more" of the home section with this title. */
    private static void tapMore(View root, int title) {
        // Starts from the parent of the view showing the title and climbs until an ancestor
        // contains a section_more_tv; the first such ancestor is this section, so its own "more"
        // is tapped.
        View section = (View) find(root, root.getResources().getString(title)).getParent();
        while (section.findViewById(R.id.section_more_tv) == null) {
            section = (View) section.getParent();
        }
        section.findViewById(R.id.section_more_tv).performClick();
    }
}
