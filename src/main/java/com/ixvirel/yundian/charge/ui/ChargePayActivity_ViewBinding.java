/*
 * Wires ChargePayActivity's views and clicks. The constructor looks up each view by id in the
 * given root, stores it in the activity's fields, and gives the seven views that feed
 * onViewClicked a debouncing click listener. It keeps its own references to those clickable views
 * so that unbind can remove their listeners after clearing the activity's fields. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class ChargePayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChargePayActivity target;

  /**
   * These seven references exist only so unbind can detach the listeners, because the target's
   * matching fields are nulled before that step.
   */
  private View checkImgView;
  private View protocolTvView;
  private View couponLlView;
  private View wechatLlView;
  private View aliLlView;
  private View payTvView;
  private View freeCdvView;

  /**
   * Each Utils lookup throws, naming the field in its message, if an id is missing or has the
   * wrong view type. A layout change therefore fails here rather than on first use.
   */
  @UiThread
  public ChargePayActivity_ViewBinding(final ChargePayActivity target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.moneyImg = Utils.findRequiredViewAsType(source, R.id.money_img, "field 'moneyImg'", ImageView.class);
    // Clickable views are found first as a plain View and then cast, so one reference serves the
    // field, the stored copy and the listener.
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkImgView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself,
    // which limits back-to-back calls to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.couponCheckImg = Utils.findRequiredViewAsType(source, R.id.coupon_check_img, "field 'couponCheckImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.coupon_ll, "field 'couponLl' and method 'onViewClicked'");
    target.couponLl = Utils.castView(view, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    couponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    target.wechatCheckImg = Utils.findRequiredViewAsType(source, R.id.wechat_check_img, "field 'wechatCheckImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'onViewClicked'");
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aliCheckImg = Utils.findRequiredViewAsType(source, R.id.ali_check_img, "field 'aliCheckImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ali_ll, "field 'aliLl' and method 'onViewClicked'");
    target.aliLl = Utils.castView(view, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    aliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pat_tv, "field 'payTv' and method 'onViewClicked'");
    target.payTv = Utils.castView(view, R.id.pat_tv, "field 'payTv'", TextView.class);
    payTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.free_cdv, "field 'freeCdv' and method 'onViewClicked'");
    target.freeCdv = Utils.castView(view, R.id.free_cdv, "field 'freeCdv'", CardView.class);
    freeCdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so a second call fails at once, then nulls every bound field, and
   * finally removes and drops each stored listener view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.addressTv = null;
    target.moneyImg = null;
    target.checkImg = null;
    target.protocolTv = null;
    target.couponCheckImg = null;
    target.couponLl = null;
    target.divideView = null;
    target.wechatCheckImg = null;
    target.wechatLl = null;
    target.aliCheckImg = null;
    target.aliLl = null;
    target.payTv = null;
    target.payLl = null;
    target.freeCdv = null;

    checkImgView.setOnClickListener(null);
    checkImgView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    aliLlView.setOnClickListener(null);
    aliLlView = null;
    payTvView.setOnClickListener(null);
    payTvView = null;
    freeCdvView.setOnClickListener(null);
    freeCdvView = null;
  }
}
