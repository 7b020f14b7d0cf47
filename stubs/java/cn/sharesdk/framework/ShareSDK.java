// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK.
package cn.sharesdk.framework;

import android.app.Activity;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Hands out the sign-in platforms by name.
 */
public class ShareSDK {

    private ShareSDK() {
    }

    /** The platform of that name, or null for an unknown one. */
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }

    public static void setActivity(Activity activity) {
    }
}
