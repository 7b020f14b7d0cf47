// Stand-in for Boxing's com.bilibili.boxing.utils.ImageCompressor.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes JPEG copies of pictures into the app's cache, lowering the quality and then the size
 * until a copy fits the byte limit.
 */
public class ImageCompressor {

    private static final int MIN_SIDE = 64;

    private final File mOutDir;

    public ImageCompressor(Context context) {
        mOutDir = new File(context.getCacheDir(), "boxing");
    }

    public File compress(File source, long maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        for (options.inSampleSize = 1; ; options.inSampleSize *= 2) {
            Bitmap decoded = BitmapFactory.decodeFile(source.getPath(), options);
            if (decoded == null) {
                throw new IOException("Cannot decode " + source);
            }
            // Transparent parts would turn black in a JPEG, so the picture is put on white.
            Bitmap bitmap = Bitmap.createBitmap(decoded.getWidth(), decoded.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(decoded, 0, 0, null);
            boolean smallest = Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MIN_SIDE;
            for (int quality = 90; quality >= 30; quality -= 20) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (bytes.size() <= maxSize || (smallest && quality <= 30)) {
                    if (!mOutDir.isDirectory() && !mOutDir.mkdirs()) {
                        throw new IOException("Cannot create " + mOutDir);
                    }
                    File out = new File(mOutDir, source.getName().replaceFirst("\\.[^.]*$", "") + "_compressed.jpg");
                    try (OutputStream stream = new FileOutputStream(out)) {
                        bytes.writeTo(stream);
                    }
                    return out;
                }
            }
        }
    }
}
