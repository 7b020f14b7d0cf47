// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * The WeChat sign-in platform.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
