/*
 * Binds the back image and product list of YundianStoreActivity and routes clicks on the back
 * image to its onViewClicked. unbind clears both fields and the listener.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class YundianStoreActivity_ViewBinding implements Unbinder {
  private YundianStoreActivity target;

  private View backImgView;

  @UiThread
  public YundianStoreActivity_ViewBinding(final YundianStoreActivity target, View source) {
    this.target = target;

    View view;
    // backImg is both a field and a click source, so the same view is also kept in backImgView for
    // unbind. The debounced listener calls onViewClicked with no argument, matching the activity's
    // signature.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.productRecy = Utils.findRequiredViewAsType(source, R.id.product_recy, "field 'productRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YundianStoreActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.productRecy = null;

    // The listener is removed through backImgView, because target.backImg was already nulled
    // above.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
