/*
 * Finds the withdraw screen's title bar, two tab items, ViewPager and outer layout in a source
 * view and assigns them to the activity's fields. unbind releases the activity and nulls those
 * same five fields.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class CouponWithdrawActivity_ViewBinding implements Unbinder {
  private CouponWithdrawActivity target;

  @UiThread
  public CouponWithdrawActivity_ViewBinding(CouponWithdrawActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a mismatched view class throws with the field name
    // in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.withdrawItem = Utils.findRequiredViewAsType(source, R.id.withdraw_item, "field 'withdrawItem'", YundianTabItem.class);
    target.historyItem = Utils.findRequiredViewAsType(source, R.id.history_item, "field 'historyItem'", YundianTabItem.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.couponWithdrawLl = Utils.findRequiredViewAsType(source, R.id.coupon_withdraw_ll, "field 'couponWithdrawLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponWithdrawActivity target = this.target;
    // A repeated unbind finds the target already null and throws, so bindings are cleared once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.withdrawItem = null;
    target.historyItem = null;
    target.viewPager = null;
    target.couponWithdrawLl = null;
  }
}
