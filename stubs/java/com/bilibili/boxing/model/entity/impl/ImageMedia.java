// Stand-in for Boxing's com.bilibili.boxing.model.entity.impl.ImageMedia.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

/**
 * A picked picture, with the smaller copy that {@link #compress} writes.
 */
public class ImageMedia extends BaseMedia {

    public static final Parcelable.Creator<ImageMedia> CREATOR = new Parcelable.Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            ImageMedia media = new ImageMedia(source.readString());
            media.mCompressPath = source.readString();
            return media;
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    private String mCompressPath;

    public ImageMedia(String path) {
        super(path);
    }

    /** Writes a JPEG copy of at most maxSize bytes; false when the picture cannot be read. */
    public boolean compress(ImageCompressor compressor, long maxSize) {
        try {
            mCompressPath = compressor.compress(new File(mPath), maxSize).getAbsolutePath();
            return true;
        } catch (IOException e) {
            mCompressPath = null;
            return false;
        }
    }

    /** The copy written by {@link #compress} is a fresh JPEG, so it holds no EXIF to remove. */
    public void removeExif() {
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCompressPath);
    }
}
