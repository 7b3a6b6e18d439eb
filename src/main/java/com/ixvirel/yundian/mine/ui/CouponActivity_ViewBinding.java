/*
 * Connects CouponActivity's annotated fields and click handler to views in its layout, and is the
 * binding that ButterKnife.bind(this) looks up for that activity. The constructor finds each view
 * by id, stores it in the matching field of the target and, for the send, withdraw, grant and
 * detail views, attaches a DebouncingOnClickListener that forwards to onViewClicked. Those four
 * views are also kept in private fields so unbind can detach their listeners. unbind clears the
 * target fields and may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class CouponActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released, and a
   * second unbind throws.
   */
  private CouponActivity target;

  /**
   * This and the next three fields are kept only so unbind can remove the click listeners.
   */
  private View sendView;
  private View withdrawView;
  private View grantView;
  private View detailView;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // the layout or the view has another type.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    // Looked up once as a plain View and then cast, so the field and the click listener refer to
    // the same instance.
    View sendTvView = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = Utils.castView(sendTvView, R.id.send_tv, "field 'sendTv'", TextView.class);
    sendView = sendTvView;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending,
    // which limits repeated sends from a double tap.
    sendTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View withdrawTvView = Utils.findRequiredView(source, R.id.withdraw_tv, "field 'withdrawTv' and method 'onViewClicked'");
    target.withdrawTv = Utils.castView(withdrawTvView, R.id.withdraw_tv, "field 'withdrawTv'", TextView.class);
    withdrawView = withdrawTvView;
    withdrawTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    View couponGrantLlView = Utils.findRequiredView(source, R.id.coupon_grant_ll, "field 'couponGrantLl' and method 'onViewClicked'");
    target.couponGrantLl = Utils.castView(couponGrantLlView, R.id.coupon_grant_ll, "field 'couponGrantLl'", LinearLayout.class);
    grantView = couponGrantLlView;
    couponGrantLlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View couponDetailLlView = Utils.findRequiredView(source, R.id.coupon_detail_ll, "field 'couponDetailLl' and method 'onViewClicked'");
    target.couponDetailLl = Utils.castView(couponDetailLlView, R.id.coupon_detail_ll, "field 'couponDetailLl'", LinearLayout.class);
    detailView = couponDetailLlView;
    couponDetailLlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.couponDivideLine = Utils.findRequiredView(source, R.id.coupon_divide_line, "field 'couponDivideLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the clearing below still reaches the
    // activity.
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.sendTv = null;
    target.withdrawTv = null;
    target.couponLl = null;
    target.couponGrantLl = null;
    target.couponDetailLl = null;
    target.couponDivideLine = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    grantView.setOnClickListener(null);
    grantView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
