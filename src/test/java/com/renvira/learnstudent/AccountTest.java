/*
 * Runs the account flows end to end under Robolectric against the server that AppTestBase starts.
 * Tests open screens with start, type into fields and tap, then wait for a toast, the next started
 * intent or a change in the server's users. The tap helpers move a TestScheduler installed as
 * RxJava's computation scheduler, so the screens' throttles and timers advance only as taps do.
 * Session endings share assertLoggedOut, and the agreement links share openLinks, touch and
 * assertPage.
 */
package com.renvira.learnstudent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvira.applibrary.http.bean.LoginInfo;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.activity.FillInfoActivity;
import com.renvira.learnstudent.activity.GuideActivity;
import com.renvira.learnstudent.activity.LoginActivity;
import com.renvira.learnstudent.activity.MainActivity;
import com.renvira.learnstudent.activity.RegisterActivity;
import com.renvira.learnstudent.activity.RegisterThirdPartyAvtivity;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: guide, login, register, WeChat sign-in and binding, password, agreements, logout. */
public class AccountTest extends AppTestBase {
    /** The screens' 2 s tap throttles and short timers run on this clock, moved on by each tap. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdTimers() {
        // The handler is applied each time Schedulers.computation() is looked up, so operators
        // built after this point, such as throttleFirst(2, SECONDS), take their time from clock
        // and see it move only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void releaseTimers() {
        // Puts the real schedulers back for other test classes, and drops any sign-in identity a
        // test set so the next test starts without one.
        RxJavaPlugins.reset();
        System.clearProperty(Platform.IDENTITY_PROPERTY);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        assertFalse(SharePreferencesUtil.getLocalToken(main).isEmpty());
        waitUntil(() -> shows(main.getWindow().getDecorView(), "首页"));
        assertEquals(4, ((TabLayout) main.findViewById(R.id.mainTablayout)).getTabCount());
        // The base test empties Realm before each test, so the first LoginInfo is the one this
        // login saved.
        LoginInfo stored = Realm.getDefaultInstance().where(LoginInfo.class).findFirst();
        assertEquals(SharePreferencesUtil.getLocalToken(main), stored.getToken());
        assertEquals(1001, SharePreferencesUtil.getLocalUserId(main));
        // with the stored token the login screen goes straight on
        assertEquals(MainActivity.class.getName(), nextStarted(start(LoginActivity.class, new Intent())).getComponent().getClassName());
    }

    @Test
    public void guideOnFirstLaunchOnlyThenLogin() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // There are four pages; flipping to pages 1 and 2 starts nothing, and only reaching page
        // 3, the last, opens login.
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
        }
        assertNull(shadowOf(guide).getNextStartedActivity());
        pager.setCurrentItem(3);
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        // A second launch skips the pages: it opens login at once and finishes itself.
        GuideActivity again = start(GuideActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginErrors() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_ed_phone, STUDENT);
        type(login, R.id.login_ed_pwd, "wrong123");
        // The agreement box is checked before the credentials, so the first tap reports it even
        // though a wrong password is typed.
        tapFor("请先阅读并同意用户协议和隐私协议", login, R.id.sign_in_btn);
        login.findViewById(R.id.register_check_privacy).performClick();
        tapFor("手机号或密码错误", login, R.id.sign_in_btn);
        type(login, R.id.login_ed_phone, "13900000001");
        type(login, R.id.login_ed_pwd, "teach123");
        // These credentials match an account that the student app refuses.
        tapFor("学生端只能使用学生账号登录", login, R.id.sign_in_btn);
        // Clearing the active network makes the connectivity check fail on the next tap.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapFor("网络未连接，请检查网络设置", login, R.id.sign_in_btn);
        assertNull(shadowOf(login).getNextStartedActivity());
        // After all four failures nothing was started and the token is still the empty string.
        assertEquals("", SharePreferencesUtil.getLocalToken(login));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.time_tv);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        String phone = "13800000009";
        type(register, R.id.register_username_input_et, phone);
        tapFor("已成功向" + phone + "发送短信验证码，请注意查收", register, R.id.register_click_require_tv);
        // The code is the one the server recorded for this phone when the send tap above asked for
        // it.
        type(register, R.id.register_verification_code_et, server.lastSmsCode(phone));
        type(register, R.id.register_password_input_et, "newpass1");
        register.findViewById(R.id.register_check_privacy).performClick();
        tap(register, R.id.register_sign_up_btn);
        FillInfoActivity fill = start(FillInfoActivity.class, nextStarted(register));

        // Tapped with nothing filled in, the screen asks for completeness before it asks for the
        // agreement.
        tapFor("请把信息填写完整", fill, R.id.fill_info_sign_up_btn);
        tap(fill, R.id.fill_info_school_ll);
        pick("北岭师范学院");
        tap(fill, R.id.fill_info_academy_ll);
        pick("物理学院");
        type(fill, R.id.fill_info_realname_et, "赵一");
        type(fill, R.id.fill_info_no_et, "2024020201");
        tapFor("请先阅读并同意用户协议和隐私协议", fill, R.id.fill_info_sign_up_btn);
        fill.findViewById(R.id.register_check_privacy).performClick();
        tap(fill, R.id.fill_info_sign_up_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted(fill).getComponent().getClassName());
        // The users are read while holding the server object's monitor, as these tests do around
        // every read of its state.
        synchronized (server) {
            JsonObject user = user("telephone", phone);
            assertEquals("赵一", user.get("name").getAsString());
            // The school and department picked above are saved as their ids from the server's
            // data.
            assertEquals(2, user.get("schoolId").getAsInt());
            assertEquals(22, user.get("departmentId").getAsInt());
        }
        // Logging in with the new phone and password proves the account works; logIn asserts that
        // the main screen opens.
        logIn(phone, "newpass1");
    }

    @Test
    public void registerErrors() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Ten digits is one short of a phone number, so this fails the format check.
        type(register, R.id.register_username_input_et, "1380000000");
        tapFor("请输入正确的手机号", register, R.id.register_click_require_tv);
        type(register, R.id.register_username_input_et, STUDENT);
        tapFor("该手机号已注册", register, R.id.register_click_require_tv);
        type(register, R.id.register_username_input_et, "13800000009");
        type(register, R.id.register_password_input_et, "newpass1");
        // The agreement is checked before the password rule here; the password typed at this point
        // is valid.
        tapFor("请先阅读并同意用户协议和隐私协议", register, R.id.register_sign_up_btn);
        register.findViewById(R.id.register_check_privacy).performClick();
        type(register, R.id.register_password_input_et, "abcdefgh");
        // Letters without a digit break the rule of 6 to 16 characters mixing letters and digits.
        tapFor("密码为6-16位，须同时包含字母和数字", register, R.id.register_sign_up_btn);
        type(register, R.id.register_password_input_et, "newpass1");
        // With a valid password and no code, the missing code is reported next; after that, a code
        // the server never sent is refused.
        tapFor("请输入手机号和验证码", register, R.id.register_sign_up_btn);
        type(register, R.id.register_verification_code_et, "123456");
        tapFor("手机号与验证码验证失败", register, R.id.register_sign_up_btn);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void weChatSignInBoundAndBinding() {
        // This identity's openid is already linked to an account, so sign-in goes straight to the
        // main screen as user 1001.
        System.setProperty(Platform.IDENTITY_PROPERTY, "wx-openid-zhangxiaoyu|小雨|");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.register_check_privacy).performClick();
        tap(login, R.id.wechat_login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(1001, SharePreferencesUtil.getLocalUserId(login));

        // Empty sign-in params clear the saved token, so the next login screen stays instead of
        // forwarding to the main screen.
        SharePreferencesUtil.saveLocalSignParams(login, "", "", "");
        // No account has this openid yet, so sign-in asks for binding and the bind screen shows
        // its nickname.
        System.setProperty(Platform.IDENTITY_PROPERTY, "wx-new|微信同学|");
        login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.register_check_privacy).performClick();
        tapFor("请先绑定用户信息", login, R.id.wechat_login_btn);
        RegisterThirdPartyAvtivity bind = start(RegisterThirdPartyAvtivity.class, nextStarted(login));
        assertTrue(shows(bind.getWindow().getDecorView(), "微信同学"));
        // Sign-in stays disabled until a school is chosen and a student number is typed.
        assertFalse(bind.findViewById(R.id.sign_in_btn).isEnabled());
        tap(bind, R.id.choose_school_btn);
        SwitchFragmentActivity schools = start(SwitchFragmentActivity.class, nextStarted(bind));
        View list = schools.findViewById(R.id.xRecyclerView);
        waitUntil(() -> shows(list, "江城理工大学"));
        assertTrue(shows(list, "B") && shows(list, "D") && shows(list, "J"));
        // Picking a school finishes the list screen and puts the school's name into the bind
        // screen's login_ed_phone field.
        tap(clickable(list, "江城理工大学"));
        assertTrue(schools.isFinishing());
        assertTrue(shows(bind.findViewById(R.id.login_ed_phone), "江城理工大学"));

        // On this screen login_ed_pwd takes the student number.
        type(bind, R.id.login_ed_pwd, "2024010102");
        assertTrue(bind.findViewById(R.id.sign_in_btn).isEnabled());
        tapFor("请先输入姓名", bind, R.id.sign_in_btn);
        type(bind, R.id.login_ed_name, "王五");
        // A name that does not match the number is refused; the matching name binds the account
        // and signs in as user 1002.
        tapFor("学号与姓名不匹配，请核对后重试", bind, R.id.sign_in_btn);
        type(bind, R.id.login_ed_name, "李明");
        tapFor("登录成功", bind, R.id.sign_in_btn);
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals(1002, SharePreferencesUtil.getLocalUserId(bind));
        synchronized (server) {
            assertEquals("wx-new", user("telephone", "13800000002").get("openId").getAsString());
        }
    }

    @Test
    public void weChatSignInErrors() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.register_check_privacy).performClick();
        // With no identity property set, the sign-in counts as cancelled.
        tapFor("您已取消了微信登录", login, R.id.wechat_login_btn);
        System.setProperty(Platform.IDENTITY_PROPERTY, "wx-openid-wangjianguo|王老师|");
        // This identity belongs to an account the student app refuses, so nothing starts.
        tapFor("学生端只能使用学生账号登录", login, R.id.wechat_login_btn);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordFromLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.login_problem_tv);
        SwitchFragmentActivity screen = start(SwitchFragmentActivity.class, nextStarted(login));
        type(screen, R.id.phone_et, "1380000000");
        tapFor("请输入正确的手机号", screen, R.id.send_code_tv);
        type(screen, R.id.phone_et, "13800000088");
        tapFor("该手机号未注册", screen, R.id.send_code_tv);
        type(screen, R.id.phone_et, STUDENT);
        tapFor("已向" + STUDENT + "发送短信验证码，请注意查收", screen, R.id.send_code_tv);
        assertFalse(screen.findViewById(R.id.send_code_tv).isEnabled());
        tapFor("请输入手机号和验证码", screen, R.id.ok_btn);
        // A wrong code and a short password are entered together. The password rule is reported
        // first, then the mismatch of the two entries, and the code is refused only once both
        // passwords pass.
        type(screen, R.id.code_et, "wrong");
        type(screen, R.id.password_et, "short");
        tapFor("密码为6-16位，须同时包含字母和数字", screen, R.id.ok_btn);
        type(screen, R.id.password_et, "newpass1");
        type(screen, R.id.password2_et, "newpass2");
        tapFor("两次输入的密码不一致", screen, R.id.ok_btn);
        type(screen, R.id.password2_et, "newpass1");
        tapFor("验证码错误", screen, R.id.ok_btn);
        type(screen, R.id.code_et, server.lastSmsCode(STUDENT));
        tapFor("密码修改成功，请使用新密码登录", screen, R.id.ok_btn);
        // Success finishes the screen; after that the old password fails and the new one logs in.
        assertTrue(screen.isFinishing());

        LoginActivity old = start(LoginActivity.class, new Intent());
        type(old, R.id.login_ed_phone, STUDENT);
        type(old, R.id.login_ed_pwd, PASSWORD);
        old.findViewById(R.id.register_check_privacy).performClick();
        tapFor("手机号或密码错误", old, R.id.sign_in_btn);
        logIn(STUDENT, "newpass1");
    }

    @Test
    public void agreementLinksOpenTheServersPages() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        openLinks(login, R.id.register_scheme_tv);
        openLinks(start(RegisterActivity.class, new Intent()), R.id.register_scheme_tv);
        openLinks(start(FillInfoActivity.class, new Intent()), R.id.fill_info_scheme_tv);
    }

    @Test
    public void answersAfterLeavingAScreenAreDropped() {
        // Errors that reach RxJava's error handler land in this list instead of ending the run.
        List<Throwable> crashes = crashes();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        type(login.get(), R.id.login_ed_phone, STUDENT);
        type(login.get(), R.id.login_ed_pwd, PASSWORD);
        login.get().findViewById(R.id.register_check_privacy).performClick();
        tap(login.get(), R.id.sign_in_btn);
        // This is the progress dialog the login tap showed; it must still be the latest dialog at
        // the end.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The screen is destroyed while its login request is still out.
        login.pause().stop().destroy();
        ActivityController<FillInfoActivity> fill = Robolectric.buildActivity(FillInfoActivity.class, new Intent()).setup();
        // The school tap asks the server for the list, and the screen is gone before the list
        // comes back.
        tap(fill.get(), R.id.fill_info_school_ll);
        fill.pause().stop().destroy();
        // pause runs the main looper in real time for 2 s, so both answers can come back and be
        // handled or dropped.
        pause(2000);
        assertEquals(new ArrayList<Throwable>(), crashes);
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog()); // no school list pops up
    }

    @Test
    public void logOutFromSettings() throws Exception {
        MainActivity main = logIn(STUDENT, PASSWORD);
        SwitchFragmentActivity.createSettingFragment(main);
        SwitchFragmentActivity settings = start(SwitchFragmentActivity.class, nextStarted(main));
        settings.findViewById(R.id.register_agreement_tv).performClick();
        assertPage(settings, Constant.REGISTER_AGREEMENT_URL, "用户协议");
        settings.findViewById(R.id.privacy_agreement_tv).performClick();
        assertPage(settings, Constant.PRIVACY_URL, "隐私政策");
        tap(settings, R.id.logout_tv);
        assertLoggedOut(main);
    }

    @Test
    public void invalidTokenLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores a token the server does not know, so login forwards to main as it does for any
        // stored token, and the session then ends as assertLoggedOut expects.
        SharePreferencesUtil.saveFirstState(app, false);
        SharePreferencesUtil.saveLocalSignParams(app, "", "", "token-the-server-forgot");
        LoginActivity login = start(LoginActivity.class, new Intent());
        assertLoggedOut(start(MainActivity.class, nextStarted(login)));
    }

    /** MainActivity relaunches itself with the logout flag, the token is gone, and it opens login. */
    private void assertLoggedOut(MainActivity main) {
        Intent logout = nextStarted(main);
        assertTrue(logout.getBooleanExtra("logout", false));
        assertEquals("", SharePreferencesUtil.getLocalToken(main));
        // Running the logout intent on a new main screen makes it open the next screen.
        Intent next = nextStarted(start(MainActivity.class, logout));
        // Loops until an intent comes without the logout flag; that intent must be the login
        // screen.
        while (next.getBooleanExtra("logout", false)) {
            next = nextStarted(main); // more answers of the old session were refused
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(start(LoginActivity.class, next).isFinishing());
    }

    /** Taps the agreement and privacy links of a screen's agreement text; each opens its page alone. */
    private void openLinks(Activity screen, int textId) throws Exception {
        TextView text = screen.findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly two links: the first for the agreement, the second for privacy.
        assertEquals(2, links.length);
        // Taps the middle character of the span; for a span from 10 to 16 that is offset 13.
        touch(text, (spanned.getSpanStart(links[0]) + spanned.getSpanEnd(links[0])) / 2);
        assertPage(screen, Constant.REGISTER_AGREEMENT_URL, "用户协议");
        touch(text, (spanned.getSpanStart(links[1]) + spanned.getSpanEnd(links[1])) / 2);
        assertPage(screen, Constant.PRIVACY_URL, "隐私政策");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A finger's tap on the character at this offset of the text. */
    private static void touch(TextView text, int offset) {
        // The layout exists only after the view has been measured and laid out, which happens as
        // the looper runs.
        waitUntil(() -> text.getLayout() != null);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        // The point is one pixel right of the character's left edge, so it falls inside that
        // character rather than on the boundary with the one before.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A link fires when the finger lifts, so the UP 50 ms after the DOWN completes the tap;
        // idle then runs what the click posted.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web screen the last tap opened loads this page of the server, which holds the title. */
    private static void assertPage(Activity from, String url, String title) throws Exception {
        // The last screen the tap started must be the web screen, built from the intent it was
        // sent.
        WebViewActivity web = start(WebViewActivity.class, nextStarted(from));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(url.startsWith(from.getString(R.string.base_url)));
        // Fetches the page over HTTP to prove the server serves it and that the page carries the
        // title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(title));
        }
    }

    private JsonObject user(String key, String value) {
        // A linear search over the server's users: it returns the first whose value under key
        // equals value, and fails the test if none does. Callers hold the server's monitor around
        // it.
        for (JsonElement u : server.state().getAsJsonArray("users")) {
            if (value.equals(u.getAsJsonObject().get(key).getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + value);
    }

    /** Picks an entry of the list dialog the screen shows. */
    private static void pick(String entry) {
        // Waits until a dialog is showing, since the list may arrive from the server after the
        // tap.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (entry.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A tap as a user makes it, seconds after the last one. */
    private void tap(View view) {
        assertNotNull(view);
        // Moving 3 s before the click puts it past any 2 s throttle left by the last tap. For
        // example, a tap clicking at t=3 s blocks taps until 5 s, and the next tap clicks at t=7
        // s.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        view.performClick();
        // Work scheduled on clock up to 1 s after the click runs now, before the caller checks the
        // outcome.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    /** Taps and waits for the toast it brings. */
    private void tapFor(String toast, Activity screen, int id) {
        // Clearing old toasts first stops a toast with the same text from an earlier tap from
        // satisfying the wait.
        ShadowToast.reset();
        tap(screen, id);
        waitForToast(toast);
    }
}
