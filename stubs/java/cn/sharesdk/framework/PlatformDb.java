// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb.
package cn.sharesdk.framework;

/**
 * The signed-in user of a platform.
 */
public class PlatformDb {
    private String mUserName;
    private String mUserIcon;

    void set(String userName, String userIcon) {
        mUserName = userName;
        mUserIcon = userIcon;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserIcon() {
        return mUserIcon;
    }
}
