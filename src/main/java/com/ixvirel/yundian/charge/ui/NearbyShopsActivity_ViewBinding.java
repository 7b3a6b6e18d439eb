/*
 * Looks up the RecyclerView, refresh layout and container in NearbyShopsActivity's layout by id
 * and stores them in its fields. It fails when a view is missing or has another type. unbind nulls
 * those fields. It may run only once, because a second call finds target cleared and throws.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class NearbyShopsActivity_ViewBinding implements Unbinder {
  private NearbyShopsActivity target;

  @UiThread
  public NearbyShopsActivity_ViewBinding(NearbyShopsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shops_recy, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.shopLl = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shopLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyShopsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipe = null;
    target.shopLl = null;
  }
}
