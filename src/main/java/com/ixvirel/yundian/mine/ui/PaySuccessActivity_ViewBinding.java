/*
 * Wires PaySuccessActivity to its layout: the constructor fills the six text fields from the given
 * root and sends taps on the order and home texts to onViewClicked, and unbind clears the fields
 * and both listeners.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected and rejected.
   */
  private PaySuccessActivity target;

  /**
   * These two fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131296518;

  private View view2131296653;

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view is not a TextView, so a layout
    // change fails at bind time.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_tv, "field 'orderTv' and method 'onViewClicked'");
    target.orderTv = Utils.castView(view, R.id.order_tv, "field 'orderTv'", TextView.class);
    view2131296518 = view;
    // The debouncing listener drops a click that arrives before the previous one has re-enabled
    // it, so taps landing together reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv, "field 'homeTv' and method 'onViewClicked'");
    target.homeTv = Utils.castView(view, R.id.home_tv, "field 'homeTv'", TextView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Throws on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.valueTv = null;
    target.orderTv = null;
    target.homeTv = null;

    // Removing the listeners stops the released views from calling back into the activity.
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}
