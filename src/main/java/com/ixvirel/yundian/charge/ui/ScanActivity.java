/*
 * Scans a QR code with the camera and returns its text to the caller through the activity result.
 * The scanner view is started in onStart and stopped in onStop, so the camera runs only while the
 * screen is visible. The torch toggle is kept in flashOn so the torch can be restored on restart.
 * A successful scan vibrates and returns result code 0 with the text under "code"; the back button
 * and back key return result code 1 without data.
 */
package com.ixvirel.yundian.charge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.others.BaseActivity;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxing_view)
    ZXingView zxingView;
    @BindView(R.id.flash_img)
    ImageView flashImg;
    @BindView(R.id.flash_tv)
    TextView flashTv;
    @BindView(R.id.flash_ll)
    LinearLayout flashLl;
    @BindView(R.id.back_img)
    ImageView backImg;

    /**
     * Torch state as shown on the button; onStart reads it to turn the torch back on.
     */
    private boolean flashOn = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        zxingView.setDelegate(this);
    }

    @OnClick({R.id.back_img, R.id.flash_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flash_ll:
                // Each tap flips flashOn and sets the icon, text colour, label and torch together,
                // so the button always matches the torch.
                if (flashOn) {
                    flashOn = false;
                    Glide.with(this).load(R.mipmap.flashlight_off).into(flashImg);
                    flashTv.setTextColor(getResources().getColor(android.R.color.white));
                    zxingView.closeFlashlight();
                    flashTv.setText(R.string.info_open_flash);
                } else {
                    flashOn = true;
                    Glide.with(this).load(R.mipmap.flashlight_on).into(flashImg);
                    flashTv.setTextColor(getResources().getColor(R.color.scan_orange));
                    zxingView.openFlashlight();
                    flashTv.setText(R.string.info_close_flash);

                }
                break;
            case R.id.back_img:
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The caller reads the scanned text from the extra "code" with result code 0; 1 is used
        // when the user backs out.
        Intent intent = new Intent();
        intent.putExtra("code", result);
        setResult(0, intent);
        // A 200 ms vibration confirms the scan; the Vibrator call needs the VIBRATE permission.
        vibrate();
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    protected void onDestroy() {
        // The scanner view is torn down before the activity's own onDestroy.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxingView.startCamera();
        zxingView.showScanRect();
        zxingView.startSpot();
        // The camera comes back with the torch off; it is lit again if the button says it is on.
        if (flashOn) {
            zxingView.openFlashlight();
        }
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1);
            finish();
        }
        // Back sets result 1 and finishes here; other keys get no handling, and false is returned
        // for every key.
        return false;
    }
}
