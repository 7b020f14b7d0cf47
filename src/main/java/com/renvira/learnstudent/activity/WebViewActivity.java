package com.renvira.learnstudent.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renvira.applibrary.activity.UploadImgActivity;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.TimeRemaining;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.utils.XZWLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：webView
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Destroyed and set to null in onDestroy, so the observers' null checks skip it after that.
     */
    private WebView mWebView;
    private Toolbar mToolbar;
    private int mAssignmentId;
    private Timer mTimer;
    private MyTimerTask mTask;
    private TextView mTimeTv, mTitleTv;
    /**
     * Seconds left. -1 means no countdown yet, or a tick just reached zero; -2 means the exam was
     * submitted. onResume only queries when the value is above -1, so -2 stops all further
     * queries. It is volatile because the Timer thread reads it while the UI thread writes it.
     */
    private volatile int time = -1;
    /**
     * Stops a second Timer from starting when the server replies while one is already ticking.
     */
    private boolean isRunTimer = false;
    private Toast mToast;
    private boolean needTime;
    /**
     * Host of the starting URL, compared by isStartHost; it is null when the "url" extra is
     * missing, and then every host check fails.
     */
    private String mStartHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        mStartHost = url != null ? Uri.parse(url).getHost() : null;
        String titleStr = intent.getStringExtra("title");
        mAssignmentId = intent.getIntExtra("assignmentId", -1);
        needTime = intent.getBooleanExtra("needTime", true);
        // With the default of -1, onResume never asks the server, so a countdown only happens when
        // the caller passes a time of zero or more.
        time = intent.getIntExtra("time", -1);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        mTitleTv = findViewById(R.id.toolbar_title);
        mTitleTv.setMaxEms(10);
        if (mTitleTv != null) {
            mTitleTv.setText(titleStr);
        }
        mTimeTv = findViewById(R.id.time_tv);

        mWebView = findViewById(R.id.webView);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Settings and clients are installed before loadUrl so they already apply to the first
        // page load.
        setSettings(mWebView.getSettings());

        mWebView.loadUrl(url);
    }

    /**
     * Handles each remaining-time reply. A positive value with no timer running starts one that
     * fires at once and then every 1000 ms. A positive value while a timer runs only overwrites
     * time, which resyncs the count. Zero submits the exam. Negative values change time and do
     * nothing else.
     */
    private Observer<TimeRemaining> homeworkTimeRemainingObserver = new Observer<TimeRemaining>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(TimeRemaining value) {
            time = value.getRemainingTime();
            Log.d("TAG", "time:" + time);
            if (time > 0 && !isRunTimer) {
                mTimer = new Timer();
                mTask = new MyTimerTask();
                mTimer.schedule(mTask, 0, 1000);
                isRunTimer = true;
            } else if (time == 0) {
                time = 0;
                if (mTimeTv != null) {
                    // The label reads the time field, so it shows zero here, before the field
                    // becomes -2.
                    mTimeTv.setText(getTimeString());
                }
                // Setting -2 before submitting means neither onResume nor a tick asks the server
                // again.
                time = -2;
                submitExam();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Any failure to get the remaining time ends the attempt: a notice, then the activity
            // closes.
            sendNotiThenLeave();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 获取作业剩余时间
     */
    private void getHomeworkTime() {
        if (NetworkUtils.isConnected(WebViewActivity.this)) {
            HttpMethods.getInstance()
                    .getHomeworkTimeRemaining(homeworkTimeRemainingObserver, mAssignmentId, HttpMethods.getNewSignParams(this));
        } else {
            sendNotiThenLeave();
        }
    }

    /**
     * Shows the offline notice, then calls finish from a one-shot Timer scheduled 2 milliseconds
     * later.
     */
    private void sendNotiThenLeave() {
        showToast("网络异常，即将退出作答");
        final Timer leaveTimer = new Timer();
        leaveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ends the Timer's thread along with its only task.
                leaveTimer.cancel();
                finish();
            }
        }, 2L);
    }

    /**
     * On success, shows the upload-success text and reloads the page. On failure, shows the
     * server's error message. A null reply is ignored.
     */
    private Observer<BaseResponse> mSubmitExamObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse value) {
            if (value != null) {
                if (value.resultSuccess()) {
                    showToast(getResources().getString(R.string.prompt_upload_success));
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                } else {
                    showToast(value.getErrMsg());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            sendNotiThenLeave();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 交卷
     */
    private void submitExam() {
        // When offline, only a toast appears. time is already -2 at this point, so nothing in this
        // class calls submitExam again.
        if (NetworkUtils.isConnected(WebViewActivity.this)) {
            HttpMethods.getInstance().submitExam(mSubmitExamObserver, mAssignmentId, HttpMethods.getNewSignParams(this));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    //获取字符串
    public String getTimeString() {
        // Splits the seconds in time into hours, minutes and seconds, and drops the smallest unit
        // once a larger one exists. Examples: 3725 gives "1时2分", 125 gives "2分5秒", 45 gives "45秒",
        // and 0 gives "0秒". Callers here only reach it with time at zero or above.
        int second, minute, hour;
        second = time % 60;
        minute = time / 60 % 60;
        hour = time / 3600;

        String secondStr, minuteStr, hourStr;
        secondStr = String.valueOf(second) + "秒";
        minuteStr = String.valueOf(minute) + "分";
        hourStr = String.valueOf(hour) + "时";

        StringBuilder stringBuilder = new StringBuilder();
        if (hour > 0) {
            stringBuilder.append(hourStr);
            stringBuilder.append(minuteStr);
        } else if (minute > 0) {
            stringBuilder.append(minuteStr);
            stringBuilder.append(secondStr);
        } else {
            stringBuilder.append(secondStr);
        }
        return stringBuilder.toString();
    }

    /**
     * The stored login token, added both as a "?token=" query and as an XZ_ACCESS_TOKEN header on
     * refetched pages.
     */
    protected String getToken() {
        return SharePreferencesUtil.getLocalToken(WebViewActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the camera screen. Because onStop cancels
        // the timer, the count pauses while the activity is hidden and restarts from the server's
        // figure.
        if (needTime) {
            if (time > -1) {
                getHomeworkTime();
            }
        }
    }

    @Override
    protected void onStop() {
        // Cancels the countdown whenever the activity is no longer visible.
        finishAll();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy is called.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread once a second.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Log.d("TAG", "isRun:" + time);
            // At zero the timer is cancelled and the server is asked once. A reply of 0 submits
            // the exam; a positive reply starts a fresh timer, because isRunTimer was just
            // cleared.
            if (time == 0) {//时间到
                time = -1;
                // Cancelling the Timer from inside its own task is allowed, and the current run
                // finishes normally.
                finishAll();
                // Asked from the UI thread, where the offline notice (a toast) can be shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getHomeworkTime();
                    }
                });
            } else if (time > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement and the label update run on the UI thread. Every time the
                        // count reaches a multiple of 60, the remaining time is re-read from the
                        // server, e.g. at 120 and 60. Zero is left to the next tick, which asks
                        // once, so the exam is not submitted twice.
                        time--;
                        if (mTimeTv != null) {
                            mTimeTv.setText(getTimeString());
                        }
                        if (time > 0 && time % 60 == 0) {
                            getHomeworkTime();
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置webView的参数
     */
    private void setSettings(WebSettings webSettings) {
        // JavaScript and DOM storage are on, and caching is off, so every load goes to the
        // network. Cookies are refused and cleared, so page requests here carry the token in the
        // URL and header instead.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setBackgroundColor(getResources().getColor(R.color.md_white));
        webSettings.setSupportZoom(false);//禁止缩放
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        //设置是否开启数据库存储API权限
        webSettings.setDatabaseEnabled(true);

        CookieManager.getInstance().setAcceptCookie(false);
        // The third-party cookie and removal calls only run on API levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, false);
            // Removal is asynchronous; both callbacks ignore the result.
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            //获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once the page reports a title, it replaces the title from the intent.
                mTitleTv.setText(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            //webView代理方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
                XZWLog.i("shouldOverrideUrlLoading", urlString);
                // true cancels the WebView's own load, and the URL was handled or reloaded in
                // handleUrl.
                return handleUrl(urlString);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default WebViewClient handling of an SSL error cancels the load; the error
                // is only logged.
                super.onReceivedSslError(view, handler, error);
                XZWLog.e("onReceivedSslError", error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                XZWLog.e("onReceivedError", error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                XZWLog.e("onReceivedHttpError", request.getUrl());
                XZWLog.e("onReceivedHttpError", errorResponse);
            }

            @Override
            @android.annotation.TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= 21) {
                    String str[] = request.getUrl().toString().split("/");
                    String s = str[str.length - 1];
                    XZWLog.i("shouldInterceptRequest", request.getUrl());
                    // Only GETs are refetched: a POST's body and method cannot be sent again here,
                    // so the WebView sends it itself.
                    if (!s.contains(".") && !s.contains("?") && !s.contains("submit-item")
                            && "GET".equals(request.getMethod())
                            && isStartHost(request.getUrl().toString())) {
                        WebResourceResponse response = null;
                        try {
                            response = reloadResponse(request.getUrl().toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                            XZWLog.e("reloadResponseError", e);
                        }
                        // reloadResponse either returns a response or throws, so the null branch
                        // is only reached after an IOException.
                        if (response != null) {
                            return response;
                        } else {
                            return super.shouldInterceptRequest(view, request);
                        }
                    }
                    return super.shouldInterceptRequest(view, request);
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                XZWLog.i("shouldInterceptRequest", url);
                // On API 21 and up, the default request-based overload calls this one, so the
                // version check stops a second refetch of the same URL.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    String str[] = url.split("/");
                    String s = str[str.length - 1];
                    if (!s.contains(".") && !s.contains("?") && !s.contains("submit-item")
                            && isStartHost(url)) {
                        try {
                            return reloadResponse(url);
                        } catch (IOException e) {
                            e.printStackTrace();
                            XZWLog.e("reloadResponse", e);
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /**
     * Runs on the WebView's request thread. It appends the token and passes the URL to handleUrl,
     * ignoring the result. A "/jump/" URL is left alone there because it now contains "?token=".
     */
    private WebResourceResponse reloadResponse(String url) throws IOException {
        System.out.println("RELOAD:" + url);
        url = url + "?token=" + getToken();
        handleUrl(url);
        // Connect timeout is 10 s and read timeout 40 s. HttpURLConnection throws IOException for
        // error statuses, so those fall back to the WebView's own load.
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(10000);
        con.setReadTimeout(40000 /* milliseconds */);
        con.addRequestProperty("XZ_ACCESS_TOKEN", getToken());
        // The body is always labeled text/html in utf-8, whatever the server sent. The open stream
        // is handed to the WebView, which reads it.
        InputStream is = con.getInputStream();
        return new WebResourceResponse("text/html", "utf-8", is);
    }

    // 按返回按钮页面不退出，退回上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history while there is any, and otherwise finishes the
        // activity; both consume the key. Other keys (volume and the like) get their usual handling.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * A non-empty list of picture links opens the photo preview. A null or empty list shows a
     * dialog with a single button that closes it. An error closes the whole activity.
     */
    private Observer<ArrayList<String>> mProgressPictureObserver = new Observer<ArrayList<String>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ArrayList<String> picLinks) {

            if (picLinks != null && picLinks.size() > 0) {
                SwitchFragmentActivity.createPhotoPreViewFragment(WebViewActivity.this, picLinks);
            } else {
                //显示提示
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
                builder.setMessage("该学生未上传计算过程图片");
                builder.setPositiveButton(R.string.action_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }

        @Override
        public void onError(Throwable e) {
            finish();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 获取图片列表
     */
    private void getProgressPhoto(String itemId) {
        // When offline, nothing happens and no message is shown.
        if (NetworkUtils.isConnected(this)) {
            HttpMethods.getInstance().getProcessPicture(mProgressPictureObserver, itemId, HttpMethods.getNewSignParams(this));
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the reference is dropped and the observer
     * builds a new one. Clearing isRunTimer lets the next positive reply do that.
     */
    private void finishAll() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        isRunTimer = false;

        mTimer = null;
    }

    /**
     * 解析url
     */
    private boolean handleUrl(String urlString) {
        if (urlString.contains("yz://openCamera")) {
            //包含 完成照片上传
            if (urlString.contains("?")) {
                //含有参数
                String temp = urlString.substring(urlString.indexOf("?"));
                if (TextUtils.isEmpty(temp)) {
                    return false;
                }
                temp = temp.replace("?", "");
                if (TextUtils.isEmpty(temp)) {
                    return false;
                }
                String[] getParams = temp.split("&");

                String isEdit = null;
                String itemId = null;

                for (String str : getParams) {
                    if (str.contains("isEdit")) {
                        // Values are read from a fixed offset of 7, which skips "isEdit=" and
                        // "itemId=". "isEdit=1&itemId=42" gives "1" and "42": 1 opens the upload
                        // screen and 0 opens the preview.
                        isEdit = str.substring(7);
                    } else if (str.contains("itemId")) {
                        itemId = str.substring(7);
                    } else if (str.contains("type")) {
                        str.substring(5);
                    }
                }

                if ("1".equals(isEdit) && !TextUtils.isEmpty(itemId)) {
                    //打开照相页面
                    Intent intent = new Intent(WebViewActivity.this, UploadImgActivity.class);
                    intent.putExtra("itemId", itemId);
                    startActivity(intent);
                } else if ("0".equals(isEdit) && !TextUtils.isEmpty(itemId)) {
                    //大图预览
                    getProgressPhoto(itemId);
                }
                return true;
            }
        } else if (urlString.contains("yz://openPreview")) {
            //大图预览
            if (urlString.contains("?")) {
                //含有参数
                String temp = urlString.substring(urlString.indexOf("?"));
                if (TextUtils.isEmpty(temp)) {
                    return false;
                }
                temp = temp.replace("?", "");
                if (TextUtils.isEmpty(temp)) {
                    return false;
                }
                String[] getParams = temp.split("&");

                String isEdit = null;
                String itemId = null;

                for (String str : getParams) {
                    if (str.contains("isEdit")) {
                        isEdit = str.substring(7);
                    } else if (str.contains("itemId")) {
                        itemId = str.substring(7);
                    }
                }

                // Only isEdit=0 with an itemId is consumed. Any other preview URL returns false
                // and is left to the WebView.
                if ("0".equals(isEdit) && !TextUtils.isEmpty(itemId)) {
                    //大图预览
                    getProgressPhoto(itemId);
                    return true;
                }
            }
        } else if (urlString.contains("/jump/")) {
            if (!urlString.contains("?token=") && isStartHost(urlString)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("XZ_ACCESS_TOKEN", getToken());
                mWebView.loadUrl(urlString + "?token=" + getToken(), extraHeaders);
                return true;
            }
        }
        return false;
    }

    private boolean isStartHost(String urlString) {
        if (mStartHost == null || urlString == null) {
            return false;
        }
        return mStartHost.equalsIgnoreCase(Uri.parse(urlString).getHost());
    }

    /**
     * Copies the first l bytes and decodes them with the platform default charset.
     */
    private static String bytesToString(byte[] b, int l) {
        byte cs[] = Arrays.copyOfRange(b, 0, l);//拷贝前 l 个字节
        return new String(cs);
    }

    /**
     * Reuses one Toast, so a new message replaces the visible text instead of queueing another
     * toast.
     */
    protected void showToast(String msg) {
        if (mToast == null) {
            if (getBaseContext() != null) {
                mToast = Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT);
            }
        }
        mToast.setText(msg);
        mToast.show();
    }
}
