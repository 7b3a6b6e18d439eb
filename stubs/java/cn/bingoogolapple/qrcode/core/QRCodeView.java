/*
 * Keeps camera, spotting and flash as flags only. Unlike the library, no camera opens, no frame is
 * decoded and onScanQRCodeOpenCameraError is never called.
 */
package cn.bingoogolapple.qrcode.core;

// Stand-in for BGAQRCode's QRCodeView: only the members the app calls. There is no camera here,
// so the camera calls keep state only and a decoded text arrives through onPostParseData.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected boolean mCameraOpen = false;
    protected boolean mSpotAble = false;
    protected boolean mFlashOn = false;
    private final View scanBox;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBox = new View(context);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        scanBox.setBackground(border);
        scanBox.setVisibility(GONE);
        int side = (int) (200 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(side, side);
        params.addRule(CENTER_IN_PARENT);
        addView(scanBox, params);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void showScanRect() {
        scanBox.setVisibility(VISIBLE);
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        mSpotAble = false;
        scanBox.setVisibility(GONE);
        mFlashOn = false;
        mCameraOpen = false;
    }

    public void startSpot() {
        startCamera();
        mSpotAble = true;
    }

    public void openFlashlight() {
        mFlashOn = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * The text decoded from a camera frame. It reaches the delegate only while spotting, and one
     * result ends the spotting until startSpot is called again.
     */
    public void onPostParseData(String result) {
        if (mSpotAble && mDelegate != null && !TextUtils.isEmpty(result)) {
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
