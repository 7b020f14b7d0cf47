package com.renvira.learnstudent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renvira.learnstudent.R;

import java.io.File;

/**
 * Shares text, a link or a picture through Android's share sheet (ACTION_SEND).
 */
public class ShareSDKUtils {
    private final Context mContext;

    public ShareSDKUtils(Context context) {
        mContext = context;
    }

    /** Shares the text with the picture file at imagePath (text alone if the file can't be shared). */
    public void share(String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Uri picture = pictureUri(imagePath);
        if (picture != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, picture);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        start(intent);
    }

    /** Shares a link as text (title, content, URL); a remote cover can't be attached to ACTION_SEND. */
    public void share(String url, String content, String title, String imageUrl) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(intent);
    }

    private Uri pictureUri(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            // no FileProvider covers this path
            return null;
        }
    }

    private void start(Intent intent) {
        Intent chooser = Intent.createChooser(intent, mContext.getString(R.string.share_to));
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }
}
