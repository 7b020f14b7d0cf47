// Stand-in for Boxing's com.bilibili.boxing.model.entity.BaseMedia.
package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked media file.
 */
public abstract class BaseMedia implements Parcelable {

    protected String mPath;

    protected BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }
}
