/*
 * Drives the student app's check-in screens and attendance history under Robolectric. Each test
 * logs in, opens a screen through the same launcher or tap the app uses, and then waits for views
 * or toasts. Meanwhile, server state is read or edited inside a block synchronized on server.
 * open() turns each captured start intent back into a running activity, so a test can follow the
 * chain of screens the app starts. session() finds a session in the server's attendance array, and
 * signed() checks that session's records for user 1001.
 */
package com.renvira.learnstudent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.TestScanActivity;
import com.renvira.learnstudent.activity.TheClassActivity;
import com.renvira.learnstudent.fragment.CADetailStudentFragment;
import com.renvira.learnstudent.fragment.CAQdmFragment;
import com.renvira.learnstudent.fragment.CAQuestionFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking in to a class (list, QR code, code, quiz, countdown) and the attendance history, from the
 * screens that open them, against the stand-in server.
 */
public class CheckInTest extends AppTestBase {
    @Test
    public void checkInListFromHomeOpensTheSessionsScreen() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        View list = openCheckInList(main);
        // Both of these rows must be shown before the tap, so the tap lands on a fully loaded list
        // rather than one still filling.
        waitUntil(() -> shows(list, "第10周 签到码签到") && shows(list, "第10周 答题签到"));
        tap(list, "第10周 扫码签到");
        Intent scan = nextStarted(main);
        assertEquals(TestScanActivity.class.getName(), scan.getComponent().getClassName());
        // The QR row passes its session id as attendance_id. With the 0 default, a launch that
        // lacks the extra fails here rather than matching by chance.
        assertEquals(501, scan.getIntExtra("attendance_id", 0));

        // The second list is opened more than two seconds after the first tap, like the other 2100
        // ms pauses in this class that separate repeated taps.
        pause(2100);
        View again = openCheckInList(main);
        waitUntil(() -> shows(again, "第10周 答题签到"));
        tap(again, "第10周 答题签到");
        // The quiz row opens SwitchFragmentActivity, and its container holds the question
        // fragment.
        assertTrue(fragmentOf(open(nextStarted(main))) instanceof CAQuestionFragment);
    }

    @Test
    public void checkInListSaysAlreadySignedOrNoSession() {
        // A record for user 1001 in session 502 makes signed(502) true, so the code row should
        // refuse with the already-signed toast.
        synchronized (server) {
            session(502).getAsJsonArray("records").add(record());
        }
        MainActivity main = logIn(STUDENT, PASSWORD);
        tap(openCheckInList(main), "第10周 签到码签到");
        waitForToast("您已签到过了");
        // A refused tap only shows the toast; no activity may be queued.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Setting endAt to 0 on every session ends them all, so the list loaded after the pause
        // has nothing to offer and shows its empty message.
        synchronized (server) {
            for (JsonElement s : server.state().getAsJsonArray("attendance")) {
                s.getAsJsonObject().addProperty("endAt", 0);
            }
        }
        pause(2100);
        View list = openCheckInList(main);
        waitUntil(() -> shows(list, "暂无正在签到的班级"));
    }

    @Test
    public void checkInRowOfClassDashboard() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        Activity code = openClass(main, 102);
        code.findViewById(R.id.check_attendance_ll).performClick();
        // Course 102's check-in row opens the code screen for its running session, 502.
        Activity screen = open(nextStarted(code));
        assertTrue(fragmentOf(screen) instanceof CAQdmFragment);
        assertEquals(502, screen.getIntent().getIntExtra("attendance_id", 0));

        synchronized (server) {
            // Once session 501 holds the student's record, course 101's row answers with a toast
            // instead of opening the scanner.
            session(501).getAsJsonArray("records").add(record());
        }
        Activity qr = openClass(main, 101);
        pause(3000); // the status of the running session follows the brief, with nothing shown
        qr.findViewById(R.id.check_attendance_ll).performClick();
        waitForToast("您已签到过了");
    }

    @Test
    public void qrCheckInByCamera() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // The camera preview reads the picture that qrPicture builds from this text, so the
        // scanner decodes a valid code for session 501 without a real camera.
        System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, qrPicture("QR-501-K7F3").getPath());
        Activity scan = open(new Intent(main, TestScanActivity.class).putExtra("attendance_id", 501));
        // The regex accepts "59分5x秒" or "60分0秒", which means the countdown shows close to a full
        // hour right after opening. For example, 59分57秒 passes, but 59分49秒 does not.
        waitUntil(() -> text(scan, R.id.time_tv).matches("倒计时：(59分5\\d|60分0)秒"));
        waitForToast("签到成功");
        // A successful scan finishes the scanner, and the server then holds the record.
        assertTrue(scan.isFinishing());
        assertTrue(signed(501));
    }

    @Test
    public void qrCheckInWrongCodeThenPickedPicture() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // This code matches no session, so the screen must stay open and no record may be added.
        System.setProperty(QRCodeView.CAMERA_IMAGE_PROPERTY, qrPicture("QR-000-XXXX").getPath());
        TestScanActivity scan = open(new Intent(main, TestScanActivity.class).putExtra("attendance_id", 501));
        waitForToast("二维码无效或签到已结束");
        assertFalse(scan.isFinishing());
        assertFalse(signed(501));

        // The directory of the valid picture becomes the one the picker lists, so its first
        // picture is the valid code.
        File dir = qrPicture("QR-501-K7F3").getParentFile();
        System.setProperty(BoxingActivity.DIR_PROPERTY, dir.getPath());
        // The toolbar's photo item starts the picker, and pickFirstPicture returns its first
        // picture to the scanner.
        scan.mToolbar.getMenu().performIdentifierAction(R.id.menu_photo, 0);
        pickFirstPicture(scan, nextStarted(scan));
        waitForToast("签到成功");
        assertTrue(scan.isFinishing());
        assertTrue(signed(501));
    }

    @Test
    public void countdownEndClosesTheScreens() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        synchronized (server) {
            for (int id : new int[]{501, 502}) {
                // Both sessions now end 8 s from now. Each screen opened below has to close itself
                // when its countdown reaches zero.
                session(id).addProperty("endAt", System.currentTimeMillis() + 8000);
            }
        }
        Activity scan = open(new Intent(main, TestScanActivity.class).putExtra("attendance_id", 501));
        // These are the same arguments openCodeCheckIn uses, so this opens the code screen for
        // session 502.
        SwitchFragmentActivity.createCA4TypeDetail(main, 2, 102, -1, 502);
        Activity code = open(nextStarted(main));
        // The test passes only when both screens have finished.
        waitUntil(() -> scan.isFinishing() && code.isFinishing());
    }

    @Test
    public void codeCheckIn() {
        Activity screen = openCodeCheckIn();
        // The test expects success with this value, so it must equal the code session 502 holds at
        // this point.
        type(screen, R.id.content_et, "4827");
        screen.findViewById(R.id.rnd_btn).performClick();
        waitForToast("签到成功");
        assertTrue(screen.isFinishing());
        assertTrue(signed(502));
    }

    @Test
    public void codeCheckInRefusesEmptyAndWrongCodes() {
        Activity screen = openCodeCheckIn();
        // Tapping with the field empty gives the empty-code toast.
        screen.findViewById(R.id.rnd_btn).performClick();
        waitForToast("签到码不能为空");
        pause(2100);
        type(screen, R.id.content_et, "1111");
        screen.findViewById(R.id.rnd_btn).performClick();
        waitForToast("签到码错误");
        // A wrong code leaves the screen open and the server's records unchanged.
        assertFalse(screen.isFinishing());
        assertFalse(signed(502));
    }

    @Test
    public void codeCheckInTakesTheCodeTheSessionHasNow() {
        Activity screen = openCodeCheckIn();
        synchronized (server) {
            session(502).addProperty("code", "9051"); // the teacher shows a new code
        }
        // Success with the new code shows the check is made against the code the session holds
        // when the tap is sent, not a code read when the screen opened.
        type(screen, R.id.content_et, "9051");
        screen.findViewById(R.id.rnd_btn).performClick();
        waitForToast("签到成功");
        assertTrue(signed(502));
    }

    @Test
    public void qrCheckInSaysWhenTheSignInFails() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        TestScanActivity scan = open(new Intent(main, TestScanActivity.class).putExtra("attendance_id", 501));
        // The countdown text appears only after the session has loaded; stopping the server
        // earlier would fail the load instead of the sign-in.
        waitUntil(() -> text(scan, R.id.time_tv).contains("分"));
        // With the server stopped, the sign-in request fails. Any toast is accepted, but the
        // screen must stay open.
        server.stop();
        System.setProperty(BoxingActivity.DIR_PROPERTY, qrPicture("QR-501-K7F3").getParent());
        scan.mToolbar.getMenu().performIdentifierAction(R.id.menu_photo, 0);
        pickFirstPicture(scan, nextStarted(scan));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(scan.isFinishing());
    }

    @Test
    public void quizCheckIn() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        // Launch type 4 with session 503 opens the quiz screen; the test does not check what 60
        // controls.
        SwitchFragmentActivity.createCA4TypeDetail(main, 4, -1, 60, 503);
        Activity quiz = open(nextStarted(main));
        waitUntil(() -> text(quiz, R.id.question_tv).equals("1 N 等于"));
        // A wrong answer shows the right one and keeps the same question, while a right answer
        // moves on. The start button stays disabled until the third answer is given.
        assertFalse(quiz.findViewById(R.id.start_btn).isEnabled());
        quiz.findViewById(R.id.radio2).performClick();
        waitForToast("正确答案是：1 kg·m/s²");
        assertEquals("1 N 等于", text(quiz, R.id.question_tv));
        quiz.findViewById(R.id.radio0).performClick();
        waitForToast("正确");
        assertEquals("自由落体加速度约为", text(quiz, R.id.question_tv));
        quiz.findViewById(R.id.radio1).performClick();
        assertEquals("动量的单位是", text(quiz, R.id.question_tv));
        pause(2100);
        quiz.findViewById(R.id.radio0).performClick();
        assertTrue(quiz.findViewById(R.id.start_btn).isEnabled());
        // Answering the questions does not sign in; only the start button does.
        assertFalse(signed(503));
        quiz.findViewById(R.id.start_btn).performClick();
        waitForToast("签到成功");
        assertTrue(quiz.isFinishing());
        assertTrue(signed(503));
    }

    @Test
    public void attendanceHistoryFromClassDashboard() {
        synchronized (server) {
            // With session 501 ended, course 101's row opens the history instead of the scanner.
            session(501).addProperty("endAt", 0);
        }
        MainActivity main = logIn(STUDENT, PASSWORD);
        Activity dashboard = openClass(main, 101);
        dashboard.findViewById(R.id.check_attendance_ll).performClick();
        Activity history = open(nextStarted(dashboard));
        assertTrue(fragmentOf(history) instanceof CADetailStudentFragment);
        View root = history.getWindow().getDecorView();
        waitUntil(() -> shows(root, "2024-09-16 08:10:30") && shows(root, "未签到"));
        List<String> slices = new ArrayList<>();
        for (PieEntry e : ((PieChart) history.findViewById(R.id.pie_chart)).getData().getDataSet().getEntries()) {
            slices.add(e.getLabel());
        }
        // Sorting makes the check independent of the order of the pie entries. Strings sort by
        // UTF-16 code units.
        slices.sort(null);
        // The labels count five check-ins across four kinds, one slice per kind.
        assertEquals("[二维码签到2次, 做题签到1次, 点名签到1次, 签到码签到1次]", slices.toString());

        // the history list's own launchers each show the course's records
        SwitchFragmentActivity.createCAViewAll(main, 101);
        SwitchFragmentActivity.createCheckAttendance(main, 101, "大学物理");
        SwitchFragmentActivity.createCADetailTab(main, 101, 0);
        // The three launches above queued three intents, and each pass opens the next one in
        // launch order.
        for (int i = 0; i < 3; i++) {
            View list = open(nextStarted(main)).getWindow().getDecorView();
            waitUntil(() -> shows(list, "2024-09-16 08:10:30"));
        }
    }

    /**
     * Opens the code check-in screen for session 502 and returns it once the countdown shows, with
     * the extra wait below so that a later tap finds the count already running.
     */
    private Activity openCodeCheckIn() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity.createCA4TypeDetail(main, 2, 102, -1, 502);
        Activity screen = open(nextStarted(main));
        waitUntil(() -> text(screen, R.id.time_tv).contains("分"));
        pause(1000); // the ticker's answer may set the time before the session's answer starts the count
        return screen;
    }

    /** Taps the home tab's check-in link and returns the class dialog's content. */
    private static View openCheckInList(MainActivity main) {
        View home = main.getWindow().getDecorView();
        // every section loaded first: a later answer rebinds the links row
        waitUntil(() -> find(home, "签到") != null && shows(home, "大学物理 4班"));
        tap(home, "签到");
        // The returned view is the content of the newest dialog, which is the class list the link
        // opens.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the class dashboard as the app does and waits for its check-in brief. */
    private Activity openClass(MainActivity main, int courseId) {
        TheClassActivity.startToTheClassActivity(main, courseId);
        Activity dashboard = open(nextStarted(main));
        waitUntil(() -> text(dashboard, R.id.check_attendance_tv).startsWith("平均签到率"));
        return dashboard;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        return start((Class<T>) activityClass(intent), intent);
    }

    /**
     * The intent has to name its component explicitly. A class that cannot be found fails the test
     * through AssertionError instead of forcing callers to handle a checked exception.
     */
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only SwitchFragmentActivity screens work here; any other activity fails the cast.
     */
    private static Fragment fragmentOf(Activity screen) {
        return ((SwitchFragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.switchContainer);
    }

    /**
     * Scans the attendance array for the given id. A missing id fails the test instead of
     * returning null. Callers lock server when editing the result.
     */
    private JsonObject session(int id) {
        for (JsonElement s : server.state().getAsJsonArray("attendance")) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new AssertionError("no session " + id);
    }

    /**
     * A record for user 1001, the user signed() looks for.
     */
    private static JsonObject record() {
        JsonObject r = new JsonObject();
        r.addProperty("userId", 1001);
        r.addProperty("attendanceTime", "2024-11-11 08:01:00");
        r.addProperty("value", 1);
        return r;
    }

    /**
     * Returns true on the first record for user 1001. The whole scan runs under the server lock,
     * so edits made by the server cannot interleave with it.
     */
    private boolean signed(int sessionId) {
        synchronized (server) {
            for (JsonElement r : session(sessionId).getAsJsonArray("records")) {
                if (r.getAsJsonObject().get("userId").getAsInt() == 1001) {
                    return true;
                }
            }
            return false;
        }
    }
}
