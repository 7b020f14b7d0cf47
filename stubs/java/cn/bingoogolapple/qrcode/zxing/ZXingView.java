// Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zxing.ZXingView.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The scanning view that decodes its frames with zxing.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String decode(String picturePath) {
        return QRCodeDecoder.syncDecodeQRCode(picturePath);
    }
}
