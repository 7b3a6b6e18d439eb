/*
 * Binds HisGroupActivity's list and refresh layout from the source view by id. unbind clears both
 * fields and the target.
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

public class HisGroupActivity_ViewBinding implements Unbinder {
  private HisGroupActivity target;

  @UiThread
  public HisGroupActivity_ViewBinding(HisGroupActivity target, View source) {
    this.target = target;

    target.groupRecy = Utils.findRequiredViewAsType(source, R.id.group_recy, "field 'groupRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisGroupActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecy = null;
    target.swipe = null;
  }
}
