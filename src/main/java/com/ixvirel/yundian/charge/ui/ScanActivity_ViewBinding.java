/*
 * Connects ScanActivity's view fields to the views found under a source view, and sends clicks on
 * the back image and on the flash row to the activity's onViewClicked(View). The constructor looks
 * up each view by id; Utils throws, naming the field, when a view is missing or has the wrong
 * type. The two clickable views are also kept in fields of this class so that unbind() can detach
 * their listeners. unbind() clears everything and can run only once, because a second call throws.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ixvirel.yundian.R;

public class ScanActivity_ViewBinding implements Unbinder {
    private ScanActivity target;

    /**
     * Held only so unbind() can remove the click listener; the activity field itself is nulled
     * separately.
     */
    private View viewBackImg;

    private View viewFlashLl;

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        target.zxingView = Utils.findRequiredViewAsType(source, R.id.zxing_view, "field 'zxingView'", ZXingView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        viewBackImg = view;
        // Butterknife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so one handler can tell the back image from the
                // flash row by id.
                target.onViewClicked(v);
            }
        });
        target.flashImg = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flashImg'", ImageView.class);
        target.flashTv = Utils.findRequiredViewAsType(source, R.id.flash_tv, "field 'flashTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flash_ll, "field 'flashLl' and method 'onViewClicked'");
        target.flashLl = Utils.castView(view, R.id.flash_ll, "field 'flashLl'", LinearLayout.class);
        viewFlashLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanActivity target = this.target;
        // A null target means unbind() already ran, so repeated calls fail loudly instead of
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that even a partly finished unbind cannot be run again.
        this.target = null;

        target.zxingView = null;
        target.backImg = null;
        target.flashImg = null;
        target.flashTv = null;
        target.flashLl = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewFlashLl.setOnClickListener(null);
        viewFlashLl = null;
    }
}
