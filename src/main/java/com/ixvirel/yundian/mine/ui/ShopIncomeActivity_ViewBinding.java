/*
 * Binds the shop income screen's views to the fields of a ShopIncomeActivity and routes taps on
 * the clear_ll row to its no-argument onViewClicked(). The constructor runs on the UI thread
 * against a source view that already holds the inflated layout. unbind() undoes every assignment
 * and listener and may run once per binding.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class ShopIncomeActivity_ViewBinding implements Unbinder {
  private ShopIncomeActivity target;

  /**
   * Raw reference to the clear_ll view, kept only so unbind() can remove its click listener.
   */
  private View clearLlView;

  @UiThread
  public ShopIncomeActivity_ViewBinding(final ShopIncomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change surfaces here rather than as a later null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.incomeRecy = Utils.findRequiredViewAsType(source, R.id.income_recy, "field 'incomeRecy'", RecyclerView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.clearDetailLl = Utils.findRequiredViewAsType(source, R.id.clear_detail_ll, "field 'clearDetailLl'", LinearLayout.class);
    // The view is fetched untyped first because it serves two roles: it is cast into the clearLl
    // field and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.clear_ll, "field 'clearLl' and method 'onViewClicked'");
    target.clearLl = Utils.castView(view, R.id.clear_ll, "field 'clearLl'", LinearLayout.class);
    clearLlView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.shopIncomeLl = Utils.findRequiredViewAsType(source, R.id.shop_income_ll, "field 'shopIncomeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIncomeActivity target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.incomeRecy = null;
    target.numTv = null;
    target.valueTv = null;
    target.clearDetailLl = null;
    target.clearLl = null;
    target.swipe = null;
    target.shopIncomeLl = null;

    // The anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    clearLlView.setOnClickListener(null);
    clearLlView = null;
  }
}
