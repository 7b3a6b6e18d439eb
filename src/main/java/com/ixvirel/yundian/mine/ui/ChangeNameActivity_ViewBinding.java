/*
 * Binds ChangeNameActivity's title bar, name field and clear image by id, and sends clicks on the
 * clear image through a debounced listener to the no-argument onViewClicked. unbind may run only
 * once; it nulls the three fields and removes that listener.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  private ChangeNameActivity target;

  private View delImgView;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.del_img, "field 'delImg' and method 'onViewClicked'");
    target.delImg = Utils.castView(view, R.id.del_img, "field 'delImg'", ImageView.class);
    // The image view is kept separately so unbind can remove its listener after the activity field
    // is nulled.
    delImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the handler takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    // A cleared target marks the bindings as released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEdit = null;
    target.delImg = null;

    delImgView.setOnClickListener(null);
    delImgView = null;
  }
}
