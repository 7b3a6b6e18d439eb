/*
 * Binds the RecyclerView and SwipeRefreshLayout fields of a PurchaseDetailActivity to views found
 * by id under a given root view, and clears them again on unbind. ButterKnife's
 * findRequiredViewAsType throws if either id is missing or has another type, so the layout must
 * already hold both views.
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

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
  private PurchaseDetailActivity target;

  @UiThread
  public PurchaseDetailActivity_ViewBinding(PurchaseDetailActivity target, View source) {
    this.target = target;

    target.detailRecy = Utils.findRequiredViewAsType(source, R.id.detail_recy, "field 'detailRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled the target; callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRecy = null;
    target.swipe = null;
  }
}
