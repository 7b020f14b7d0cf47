// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the QR code (or other barcode) in a picture file with zxing.
 */
public class QRCodeDecoder {

    private QRCodeDecoder() {
    }

    /**
     * Returns the text of the code in the picture, or null when the file cannot be read or holds
     * no code.
     */
    public static String syncDecodeQRCode(String picturePath) {
        Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Transparent parts count as white paper.
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            int paper = (255 - alpha) * 0x010101;
            pixels[i] = alpha == 255 ? pixels[i]
                    : ((pixels[i] >> 16 & 255) * alpha / 255 << 16 | (pixels[i] >> 8 & 255) * alpha / 255 << 8 | (pixels[i] & 255) * alpha / 255) + paper;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new MultiFormatReader().decode(binary, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
