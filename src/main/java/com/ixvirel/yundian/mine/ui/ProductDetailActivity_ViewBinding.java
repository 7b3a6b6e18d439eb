/*
 * Connects ProductDetailActivity's annotated fields to the views in its layout and sends clicks on
 * the back image and the buy button to its onViewClicked. The constructor looks each view up by id
 * in the source view, and unbind later clears those fields and listeners. unbind may run only once
 * per binding.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProductDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View backImgView;

  private View buyBtnView;

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and the message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on back or buy calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", TextView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.buyL = Utils.findRequiredViewAsType(source, R.id.buy_l, "field 'buyL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.goodImg = null;
    target.buyBtn = null;
    target.buyL = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    backImgView.setOnClickListener(null);
    backImgView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
  }
}
