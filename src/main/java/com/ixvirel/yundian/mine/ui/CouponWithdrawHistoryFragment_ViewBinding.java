/*
 * Wires CouponWithdrawHistoryFragment's two annotated view fields. The constructor finds each
 * required view by id in the inflated layout and casts it to the field's type, and unbind sets
 * both fields back to null.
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

public class CouponWithdrawHistoryFragment_ViewBinding implements Unbinder {
  private CouponWithdrawHistoryFragment target;

  @UiThread
  public CouponWithdrawHistoryFragment_ViewBinding(CouponWithdrawHistoryFragment target,
      View source) {
    this.target = target;

    target.historyRecy = Utils.findRequiredViewAsType(source, R.id.history_recy, "field 'historyRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponWithdrawHistoryFragment target = this.target;
    // A second unbind throws, because the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecy = null;
    target.swipe = null;
  }
}
