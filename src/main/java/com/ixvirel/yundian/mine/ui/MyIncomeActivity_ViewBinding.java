/*
 * Looks up each of MyIncomeActivity's view fields by id in the source view and assigns it, and
 * attaches a debounced click listener on clear_ll that calls onViewClicked. The clear_ll view is
 * kept so unbind can detach that listener after nulling every field; a second unbind throws.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTabItem;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  /**
   * Kept only so unbind can remove the click listener, because target.clearLl is nulled before
   * that happens.
   */
  private View clearLlView;

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.clearDetailLl = Utils.findRequiredViewAsType(source, R.id.clear_detail_ll, "field 'clearDetailLl'", LinearLayout.class);
    // A single lookup serves both the field and the click handler; the description names both uses
    // so an error for a missing view reports both.
    view = Utils.findRequiredView(source, R.id.clear_ll, "field 'clearLl' and method 'onViewClicked'");
    target.clearLl = Utils.castView(view, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
    clearLlView = view;
    // The debouncing listener drops rapid repeated clicks, so one burst of taps does not toggle
    // the details twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pushRewardItem = Utils.findRequiredViewAsType(source, R.id.push_reward_item, "field 'pushRewardItem'", YundianTabItem.class);
    target.chargeRewardItem = Utils.findRequiredViewAsType(source, R.id.charge_reward_item, "field 'chargeRewardItem'", YundianTabItem.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.myIncomeFl = Utils.findRequiredViewAsType(source, R.id.my_income_fl, "field 'myIncomeFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeActivity target = this.target;
    // A null target means the bindings were already released, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.valueTv = null;
    target.clearDetailLl = null;
    target.clearLl = null;
    target.pushRewardItem = null;
    target.chargeRewardItem = null;
    target.titleBar = null;
    target.myIncomeFl = null;

    // Removing the listener drops its reference to the activity, which the anonymous class holds
    // through target.
    clearLlView.setOnClickListener(null);
    clearLlView = null;
  }
}
