/*
 * Connects BeforeLoginActivity's four views to its fields and routes each view's clicks to
 * onViewClicked, then undoes all of it in unbind. The constructor keeps each view in a field of
 * its own so unbind can detach the listeners after the activity's fields are cleared. unbind can
 * run once and throws if called again.
 */
package com.ixvirel.yundian.others.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class BeforeLoginActivity_ViewBinding implements Unbinder {
  private BeforeLoginActivity target;

  private View phoneLoginView;

  private View wechatView;

  private View checkView;

  private View protocolView;

  @UiThread
  public BeforeLoginActivity_ViewBinding(final BeforeLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, using the description text in the
    // message; castView throws if the view is not the expected class.
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "field 'phoneLoginTv' and method 'onViewClicked'");
    target.phoneLoginTv = Utils.castView(view, R.id.phone_login_tv, "field 'phoneLoginTv'", TextView.class);
    phoneLoginView = view;
    // A debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'wechatTv' and method 'onViewClicked'");
    target.wechatTv = Utils.castView(view, R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolView = view;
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
    BeforeLoginActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind fails instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneLoginTv = null;
    target.wechatTv = null;
    target.checkImg = null;
    target.protocolTv = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
