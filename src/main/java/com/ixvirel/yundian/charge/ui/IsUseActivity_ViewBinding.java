/*
 * Connects IsUseActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id and fails if a view is missing or has the wrong type. It
 * stores each view in the activity and routes clicks on the back and close images to
 * onViewClicked. unbind undoes this and may run only once: it clears target first, so a second
 * call throws.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IsUseActivity_ViewBinding implements Unbinder {
  private IsUseActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View backImgView;

  private View closeImgView;

  @UiThread
  public IsUseActivity_ViewBinding(final IsUseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both images call the same method; the activity tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listeners, so only the activity's field is filled.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IsUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.backImg = null;
    target.closeImg = null;
    target.headImg = null;
    target.nameTv = null;
    target.leftTimeTv = null;
    target.endTv = null;

    // Removing the listeners drops their references to the activity that is being unbound.
    backImgView.setOnClickListener(null);
    backImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
