/*
 * Connects MyGroupActivity's title bar, two tab items and ViewPager to their views by id, and
 * clears them again. The constructor looks up all four as required views of their types; unbind
 * nulls each field and drops the target reference.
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
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.groupItem = Utils.findRequiredViewAsType(source, R.id.group_item, "field 'groupItem'", YundianTabItem.class);
    target.pushItem = Utils.findRequiredViewAsType(source, R.id.push_item, "field 'pushItem'", YundianTabItem.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.groupItem = null;
    target.pushItem = null;
    target.viewPager = null;
  }
}
