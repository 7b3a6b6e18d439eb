/*
 * Connects AddDeviceActivity to its layout: the constructor looks up eight views by id, casts them
 * into the activity's annotated fields, and attaches click listeners to the id field, scan icon
 * and submit text, all routed to onViewClicked. unbind reverses this by clearing those fields and
 * listeners, and it can run only once per binding.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been set to null.
   */
  private View idEditView;

  private View scanImgView;

  private View submitTvView;

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_edit, "field 'idEdit' and method 'onViewClicked'");
    target.idEdit = Utils.castView(view, R.id.id_edit, "field 'idEdit'", EditText.class);
    idEditView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // on submit does not start two requests. onViewClicked then tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImg' and method 'onViewClicked'");
    target.scanImg = Utils.castView(view, R.id.scan_img, "field 'scanImg'", ColorFilterImageView.class);
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
    target.canUseTv = Utils.findRequiredViewAsType(source, R.id.can_use_tv, "field 'canUseTv'", TextView.class);
    target.addDeviceLl = Utils.findRequiredViewAsType(source, R.id.add_device_ll, "field 'addDeviceLl'", LinearLayout.class);
    target.starPlan = Utils.findRequiredViewAsType(source, R.id.star_plan, "field 'starPlan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idEdit = null;
    target.remarkEdit = null;
    target.scanImg = null;
    target.submitTv = null;
    target.totalNumTv = null;
    target.canUseTv = null;
    target.addDeviceLl = null;
    target.starPlan = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    idEditView.setOnClickListener(null);
    idEditView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
