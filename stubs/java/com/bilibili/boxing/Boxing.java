// Stand-in for Boxing's com.bilibili.boxing.Boxing (the picture picker entry point).
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Starts a picker activity and reads the media it returns.
 */
public class Boxing {

    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final Intent mIntent = new Intent();

    private Boxing() {
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing();
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        mIntent.setClass(context, pickerClass);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    /** The media picked, or null when the result holds none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
