/*
 * Checks the rules of HttpMethods against the test server. Parameters from getNewSignParams carry
 * the stored token and a sign and timestamp equal to the ones HttpMethods last recorded. A forged
 * sign is refused without a token-invalid event. A refused token reaches element observers as an
 * error and whole-response observers through onNext, and posts TokenInvalid on the main thread
 * each time. A stopped server surfaces as an IOException. Every request goes through call, whose
 * Got observer keeps what it receives, while the EventBus subscriber fills tokenInvalid between
 * the Before and After hooks.
 */
package com.renvira.learnstudent;

import android.content.Context;
import android.os.Looper;

import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.TokenInvalid;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.UserInfo;
import com.renvira.applibrary.utils.SharePreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules of HttpMethods itself: sign params, error mapping, the token-invalid event. */
public class HttpMethodsTest extends AppTestBase {
    /**
     * Robolectric's application context, used both to store the sign params and to build them.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /** For each TokenInvalid posted: whether it came on the main thread. */
    private final List<Boolean> tokenInvalid = new ArrayList<>();

    @Before
    public void listen() {
        // Each test runs on a new instance, and EventBus keeps its subscribers, so an instance
        // left registered would still be fed events posted during later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(priority = 2)
    public void onTokenInvalid(TokenInvalid event) {
        // Records true only when the event arrives on the main looper, so a list of all true means
        // every event was delivered there.
        tokenInvalid.add(Looper.myLooper() == Looper.getMainLooper());
    }

    @Test
    public void signParamsCarryTheStoredTokenAndASignTheServerChecks() {
        synchronized (server) {
            // Registers the token under the server lock so that requests signed with it are
            // accepted as user 1001.
            server.state().getAsJsonObject("tokens").addProperty("t-1001", 1001);
        }
        SharePreferencesUtil.saveLocalSignParams(app, "", "", "t-1001");
        Map<String, String> params = HttpMethods.getNewSignParams(app);
        assertEquals("t-1001", params.get("token"));
        // Both values match HttpMethods' last-computed sign and timestamp, which shows the map
        // came from this call.
        assertEquals(HttpMethods.getLastSign(), params.get("sign"));
        assertEquals(HttpMethods.getLastTimestamp(), params.get("timestamp"));
        Got<UserInfo> user = call(o -> HttpMethods.getInstance().getUserInfo(o, params));
        assertEquals("张晓雨", user.value.getName());

        // The map keeps the same token and timestamp; only the sign changes. The server refuses
        // it, but that must not count as a lost login, so tokenInvalid stays empty.
        params.put("sign", "forged");
        Got<UserInfo> forged = call(o -> HttpMethods.getInstance().getUserInfo(o, params));
        assertEquals("签名校验失败", forged.error.getMessage());
        assertTrue(tokenInvalid.isEmpty());
    }

    @Test
    public void aRefusedTokenPostsTokenInvalidOnTheMainThread() {
        // No token is registered on the server in this test, so both requests below are expected
        // to be refused with the login-expired answer.
        Map<String, String> params = HttpMethods.getNewSignParams(app);
        Got<UserInfo> data = call(o -> HttpMethods.getInstance().getUserInfo(o, params));
        assertEquals("登录已失效，请重新登录", data.error.getMessage());
        assertNull(data.value);
        // observers of the whole answer get it in onNext, and the event as well
        Got<BaseResponse> whole = call(o -> HttpMethods.getInstance().videoCollection(o, 1, params));
        assertNull(whole.error);
        assertEquals("0401", whole.value.getErrCode());
        // One entry per refused request, and both were posted on the main thread.
        assertEquals(List.of(true, true), tokenInvalid);
    }

    @Test
    public void noServerReachesOnErrorWithoutLoggingOut() {
        // The server is stopped first, so the request fails at transport level: an IOException, no
        // onComplete and no logout event.
        server.stop();
        Got<UserInfo> got = call(o -> HttpMethods.getInstance().getUserInfo(o, HttpMethods.getNewSignParams(app)));
        assertTrue(got.error instanceof IOException);
        assertFalse(got.completed);
        assertTrue(tokenInvalid.isEmpty());
    }

    /**
     * Blocks until the observer ends with an error or a completion; onNext alone does not end the
     * wait, so value is read only after the stream has finished.
     */
    private static <T> Got<T> call(java.util.function.Consumer<Observer<T>> request) {
        Got<T> got = new Got<>();
        request.accept(got);
        waitUntil(() -> got.error != null || got.completed);
        return got;
    }

    /** Records what an observer is given. */
    private static class Got<T> implements Observer<T> {
        T value;
        Throwable error;
        boolean completed;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onComplete() {
            completed = true;
        }
    }
}
