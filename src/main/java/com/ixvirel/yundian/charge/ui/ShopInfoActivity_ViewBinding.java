/*
 * Connects ShopInfoActivity's view fields to the views under a source view and routes taps on
 * go_img to onViewClicked(), which takes no view argument. Each lookup must find a view of the
 * expected type, or Utils throws with the quoted description of the field. go_img is also kept
 * here so unbind() can remove its listener. unbind() nulls every field and detaches that listener;
 * it works once and throws if called again.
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

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class ShopInfoActivity_ViewBinding implements Unbinder {
    private ShopInfoActivity target;

    /**
     * Only go_img has a click handler, so it is the only view this class keeps a reference to.
     */
    private View viewGoImg;

    @UiThread
    public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
        this.target = target;

        View view;
        target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
        target.canUseTv = Utils.findRequiredViewAsType(source, R.id.can_use_tv, "field 'canUseTv'", TextView.class);
        target.shopDistanceTv = Utils.findRequiredViewAsType(source, R.id.shop_distance_tv, "field 'shopDistanceTv'", TextView.class);
        // The description string appears in the exception message if go_img is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.go_img, "field 'goImg' and method 'onViewClicked'");
        target.goImg = Utils.castView(view, R.id.go_img, "field 'goImg'", ColorFilterImageView.class);
        viewGoImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler takes no arguments, so the clicked view is not passed along.
                target.onViewClicked();
            }
        });
        // shopLl is bound without a listener; the activity uses it only as the popup's anchor.
        target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInfoActivity target = this.target;
        // A null target means bindings were already cleared; this guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shopImg = null;
        target.nameTv = null;
        target.addressTv = null;
        target.totalNumTv = null;
        target.canUseTv = null;
        target.shopDistanceTv = null;
        target.goImg = null;
        target.shopLl = null;

        viewGoImg.setOnClickListener(null);
        viewGoImg = null;
    }
}
