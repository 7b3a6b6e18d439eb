/*
 * Binds the back image and phone view of JointPromotionActivity to its fields and routes their
 * clicks to onViewClicked and onPhoneClicked. It keeps its own references to both clickable views
 * so unbind can remove their listeners after the activity fields are nulled.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class JointPromotionActivity_ViewBinding implements Unbinder {
  private JointPromotionActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach these views after the target
   * fields are set to null.
   */
  private View backImgView;
  private View phoneClickView;

  @UiThread
  public JointPromotionActivity_ViewBinding(JointPromotionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener ignores a tap that comes right after another one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // phone_view is kept as a plain View with no cast, because only its click is used.
    view = Utils.findRequiredView(source, R.id.phone_view, "field 'phoneView' and method 'onPhoneClicked'");
    target.phoneView = view;
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JointPromotionActivity target = this.target;
    // Clearing target on the first call makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.phoneView = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
  }
}
