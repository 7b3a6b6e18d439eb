/*
 * Looks up the views of the coupon content screen in a source view, including the title bar,
 * background and corner images, four text views and the remark container. It assigns each to the
 * matching activity field. unbind detaches the activity and nulls every one of those fields.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class CouponDetailContentActivity_ViewBinding implements Unbinder {
  private CouponDetailContentActivity target;

  @UiThread
  public CouponDetailContentActivity_ViewBinding(CouponDetailContentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source or has a different
    // view class, so a layout change to any of these ids fails at bind time.
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", ImageView.class);
    target.yuanTv = Utils.findRequiredViewAsType(source, R.id.yuan_tv, "field 'yuanTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.cdqTv = Utils.findRequiredViewAsType(source, R.id.cdq_tv, "field 'cdqTv'", TextView.class);
    target.detailTimeTv = Utils.findRequiredViewAsType(source, R.id.detail_time_tv, "field 'detailTimeTv'", TextView.class);
    target.cornerImg = Utils.findRequiredViewAsType(source, R.id.corner_img, "field 'cornerImg'", ImageView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailContentActivity target = this.target;
    // The target is read and cleared before the fields are nulled, so a repeated unbind throws
    // rather than touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;
    target.yuanTv = null;
    target.numTv = null;
    target.cdqTv = null;
    target.detailTimeTv = null;
    target.cornerImg = null;
    target.contentLl = null;
    target.titleBar = null;
  }
}
