/*
 * Connects CouponChargeActivity's annotated fields and click handler to views in its layout, and
 * is the binding that ButterKnife.bind(this) looks up for that activity. The constructor finds
 * each view by id, stores it in the target and gives the WeChat card, Alipay card and confirm
 * button a DebouncingOnClickListener that forwards to onViewClicked. Those three views are also
 * kept here so unbind can detach their listeners before clearing the target fields. unbind may run
 * only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class CouponChargeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected and rejected.
   */
  private CouponChargeActivity target;

  /**
   * This and the next two fields exist only so unbind can remove the click listeners.
   */
  private View wechatView;
  private View aliView;
  private View confirmView;

  @UiThread
  public CouponChargeActivity_ViewBinding(final CouponChargeActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.wechatCheckImg = Utils.findRequiredViewAsType(source, R.id.wechat_check_img, "field 'wechatCheckImg'", ImageView.class);
    // Looked up once as a View and then cast, so the field and the listener share the same
    // instance.
    View wechatCdvView = Utils.findRequiredView(source, R.id.wechat_cdv, "field 'wechatCdv' and method 'onViewClicked'");
    target.wechatCdv = Utils.castView(wechatCdvView, R.id.wechat_cdv, "field 'wechatCdv'", CardView.class);
    wechatView = wechatCdvView;
    // Drops a tap that arrives while an earlier one is pending; all three handlers forward to the
    // same onViewClicked switch.
    wechatCdvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.aliImg = Utils.findRequiredViewAsType(source, R.id.ali_img, "field 'aliImg'", ImageView.class);
    View aliCdvView = Utils.findRequiredView(source, R.id.ali_cdv, "field 'aliCdv' and method 'onViewClicked'");
    target.aliCdv = Utils.castView(aliCdvView, R.id.ali_cdv, "field 'aliCdv'", CardView.class);
    aliView = aliCdvView;
    aliCdvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.valueEdit = Utils.findRequiredViewAsType(source, R.id.value_edit, "field 'valueEdit'", EditText.class);
    View confirmTvView = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(confirmTvView, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmView = confirmTvView;
    confirmTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponChargeActivity target = this.target;
    // Guards against unbinding twice by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.wechatCheckImg = null;
    target.wechatCdv = null;
    target.aliImg = null;
    target.aliCdv = null;
    target.valueEdit = null;
    target.confirmTv = null;

    // Detaching the listeners keeps the views from retaining anonymous classes that reference the
    // activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    aliView.setOnClickListener(null);
    aliView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
