package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

/**
 * Binds the list and the refresh layout. No listeners are attached, so unbind() only clears
 * fields.
 */
public class WithdrawHistoryFragment_ViewBinding implements Unbinder {
  private WithdrawHistoryFragment target;

  @UiThread
  public WithdrawHistoryFragment_ViewBinding(WithdrawHistoryFragment target, View source) {
    this.target = target;

    target.historyRecy = Utils.findRequiredViewAsType(source, R.id.history_recy, "field 'historyRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawHistoryFragment target = this.target;
    // A second unbind() throws, so onDestroyView must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecy = null;
    target.swipe = null;
  }
}
