// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
