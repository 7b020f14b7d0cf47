package com.renvira.applibrary.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading called from bindings and screens: user heads as circles, through Glide.
 */
public class DataBindingUtils {

    public static void loadUserHead(ImageView imageView, String url) {
        loadUserHead(imageView, url, RequestOptions.circleCropTransform());
    }

    /** As above, decoded at width by height pixels. */
    public static void loadUserHead(ImageView imageView, String url, int width, int height) {
        loadUserHead(imageView, url, RequestOptions.circleCropTransform().override(width, height));
    }

    private static void loadUserHead(ImageView imageView, String url, RequestOptions options) {
        // Glide refuses loads for a destroyed activity; a late reply then has nothing to show.
        if (imageView.getContext() instanceof Activity && ((Activity) imageView.getContext()).isDestroyed()) {
            return;
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
