/*
 * Decodes nothing with ZXing, unlike the library.
 */
package cn.bingoogolapple.qrcode.zxing;

// Stand-in for BGAQRCode's ZXingView: the layout view; the behaviour is in QRCodeView.

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
