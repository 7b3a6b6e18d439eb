/*
 * Looks up the RecyclerView and SwipeRefreshLayout of HisGroupRewardActivity in the given root
 * view and stores them in its fields; unbind sets them back to null.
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

public class HisGroupRewardActivity_ViewBinding implements Unbinder {
  private HisGroupRewardActivity target;

  @UiThread
  public HisGroupRewardActivity_ViewBinding(HisGroupRewardActivity target, View source) {
    this.target = target;

    // The required lookup throws if the id is absent or the view has another class, naming the
    // field in the message.
    target.groupRecy = Utils.findRequiredViewAsType(source, R.id.group_recy, "field 'groupRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisGroupRewardActivity target = this.target;
    // A second unbind throws instead of clearing fields twice, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecy = null;
    target.swipe = null;
  }
}
