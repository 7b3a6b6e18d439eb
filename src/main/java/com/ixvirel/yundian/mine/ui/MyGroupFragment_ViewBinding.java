/*
 * Binds a MyGroupFragment's recycler list and swipe-refresh container to views found by id in a
 * source view, and clears both fields on unbind. The constructor must run first, and unbind may
 * run only once.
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

public class MyGroupFragment_ViewBinding implements Unbinder {
  private MyGroupFragment target;

  @UiThread
  public MyGroupFragment_ViewBinding(MyGroupFragment target, View source) {
    this.target = target;

    target.groupRecy = Utils.findRequiredViewAsType(source, R.id.group_recy, "field 'groupRecy'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecy = null;
    target.swipe = null;
  }
}
