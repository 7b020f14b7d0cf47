// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (third-party sign-in, not rebuilt).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * A sign-in platform. {@link #showUser} answers, on a worker thread, with the identity named by
 * the system property {@value #IDENTITY_PROPERTY} ("openid|userName|iconUrl"), and reports a
 * cancel when it is not set.
 */
public class Platform {

    public static final String IDENTITY_PROPERTY = "stub.wechat.identity";
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        if (mListener == null) {
            return;
        }
        String identity = System.getProperty(IDENTITY_PROPERTY);
        // ShareSDK calls the listener back on a worker thread.
        new Thread(() -> {
            if (identity == null) {
                mListener.onCancel(this, ACTION_USER_INFOR);
                return;
            }
            String[] parts = identity.split("\\|", -1);
            String userName = parts.length > 1 ? parts[1] : "";
            String icon = parts.length > 2 ? parts[2] : "";
            mDb.set(userName, icon);
            HashMap<String, Object> data = new HashMap<>();
            data.put("openid", parts[0]);
            data.put("nickname", userName);
            data.put("headimgurl", icon);
            mListener.onComplete(this, ACTION_USER_INFOR, data);
        }).start();
    }
}
