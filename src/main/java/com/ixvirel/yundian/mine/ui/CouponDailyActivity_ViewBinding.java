/*
 * Connects CouponDailyActivity's @BindView fields to views found in the given source view, and
 * sets them back to null on unbind.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CouponDailyActivity_ViewBinding implements Unbinder {
  private CouponDailyActivity target;

  @UiThread
  public CouponDailyActivity_ViewBinding(CouponDailyActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is not found, naming the field in its message.
    target.dailyRecy = Utils.findRequiredViewAsType(source, R.id.daily_recy, "field 'dailyRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDailyActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dailyRecy = null;
    target.swipe = null;
  }
}
