/*
 * Fills OrderActivity's four tab fields and its pager from the given root view by id, and clears
 * them again on unbind, so the activity holds no views after unbinding.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTabItem;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is of another type, so the
    // layout must contain all four tabs and the pager.
    target.orderItem0 = Utils.findRequiredViewAsType(source, R.id.order_item_0, "field 'orderItem0'", YundianTabItem.class);
    target.orderItem1 = Utils.findRequiredViewAsType(source, R.id.order_item_1, "field 'orderItem1'", YundianTabItem.class);
    target.orderItem2 = Utils.findRequiredViewAsType(source, R.id.order_item_2, "field 'orderItem2'", YundianTabItem.class);
    target.orderItem3 = Utils.findRequiredViewAsType(source, R.id.order_item_3, "field 'orderItem3'", YundianTabItem.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // A second call throws because target is already null; after that, all five fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderItem0 = null;
    target.orderItem1 = null;
    target.orderItem2 = null;
    target.orderItem3 = null;
    target.viewPager = null;
  }
}
