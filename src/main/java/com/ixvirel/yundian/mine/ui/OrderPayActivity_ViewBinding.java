/*
 * Wires OrderPayActivity to its layout. The constructor fills the eight annotated view fields from
 * the given root and makes taps on the coupon, WeChat and Alipay cards and on the confirm text
 * call onViewClicked; unbind reverses all of it. The lookups are required ones, so a missing id or
 * a view of the wrong class throws when the activity binds rather than at first use.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private OrderPayActivity target;

  /**
   * Each of the four view fields keeps one clicked view so unbind can remove its listener.
   */
  private View view2131296304;

  private View view2131296403;

  private View view2131296415;

  private View view2131296873;

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.couponCheckImg = Utils.findRequiredViewAsType(source, R.id.coupon_check_img, "field 'couponCheckImg'", ImageView.class);
    // The description names both the field and the handler method, so a failed lookup says what
    // required this id.
    view = Utils.findRequiredView(source, R.id.coupon_cdv, "field 'couponCdv' and method 'onViewClicked'");
    target.couponCdv = Utils.castView(view, R.id.coupon_cdv, "field 'couponCdv'", CardView.class);
    view2131296415 = view;
    // The debouncing listener skips a click that comes before the previous one's re-enable step
    // has run, so taps landing together reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wechatCheckImg = Utils.findRequiredViewAsType(source, R.id.wechat_check_img, "field 'wechatCheckImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_cdv, "field 'wechatCdv' and method 'onViewClicked'");
    target.wechatCdv = Utils.castView(view, R.id.wechat_cdv, "field 'wechatCdv'", CardView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_cdv, "field 'aliCdv' and method 'onViewClicked'");
    target.aliCdv = Utils.castView(view, R.id.ali_cdv, "field 'aliCdv'", CardView.class);
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131296403 = view;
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
    OrderPayActivity target = this.target;
    // A repeated unbind fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueTv = null;
    target.couponCheckImg = null;
    target.couponCdv = null;
    target.wechatCheckImg = null;
    target.wechatCdv = null;
    target.aliImg = null;
    target.aliCdv = null;
    target.confirmTv = null;

    // Listeners are cleared before the references are dropped so these views stop calling into the
    // activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
