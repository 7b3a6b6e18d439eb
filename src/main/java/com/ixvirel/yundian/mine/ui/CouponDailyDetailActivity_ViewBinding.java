/*
 * Connects CouponDailyDetailActivity's five @BindView fields to views found in the given source
 * view, and sets all of them back to null on unbind, after which those fields hold null.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CouponDailyDetailActivity_ViewBinding implements Unbinder {
  private CouponDailyDetailActivity target;

  @UiThread
  public CouponDailyDetailActivity_ViewBinding(CouponDailyDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws with the field name in its message, so the
    // layout must contain value_tv, id_tv, date_tv, daily_recy and swipe.
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'idTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.dailyRecy = Utils.findRequiredViewAsType(source, R.id.daily_recy, "field 'dailyRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDailyDetailActivity target = this.target;
    // The target reference is dropped first, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTv = null;
    target.idTv = null;
    target.dateTv = null;
    target.dailyRecy = null;
    target.swipe = null;
  }
}
