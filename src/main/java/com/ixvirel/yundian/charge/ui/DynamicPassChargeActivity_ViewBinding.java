/*
 * Connects DynamicPassChargeActivity's annotated fields to views looked up by id in a source view.
 * It installs a debouncing click listener on each of the eight clickable views, and every one of
 * them forwards the clicked view to onViewClicked. The views that carry listeners are also kept in
 * private fields, so that unbind can detach the listeners later. unbind clears the activity's view
 * fields and all listeners. It may run only once; a second call throws IllegalStateException.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ChargeWaveView;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class DynamicPassChargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null here marks the bindings as already cleared.
   */
  private DynamicPassChargeActivity target;

  /**
   * These view references exist only so unbind can remove the listeners it set.
   */
  private View backImgView;

  private View closeImgView;

  private View openPassImgView;

  private View abnormalImgView;

  private View questionImgView;

  private View listenImgView;

  private View passCodeFlView;

  private View changeImgView;

  /**
   * The required-view helpers throw when an id is missing or has the wrong type. The quoted field
   * description is the text they report in that case.
   */
  @UiThread
  public DynamicPassChargeActivity_ViewBinding(DynamicPassChargeActivity target, View source) {
    this.target = target;

    View view;
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.charge_view, "field 'chargeView'", ChargeWaveView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // Every listener is a DebouncingOnClickListener. The library uses it to ignore rapid repeated
    // clicks on these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view itself lets onViewClicked switch on its id.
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
    // These text views are bound without listeners, so no view reference is stored for them.
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_pass_img, "field 'openPassImg' and method 'onViewClicked'");
    target.openPassImg = Utils.castView(view, R.id.open_pass_img, "field 'openPassImg'", ImageView.class);
    openPassImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.abnormal_img, "field 'abnormalImg' and method 'onViewClicked'");
    target.abnormalImg = Utils.castView(view, R.id.abnormal_img, "field 'abnormalImg'", ColorFilterImageView.class);
    abnormalImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_img, "field 'questionImg' and method 'onViewClicked'");
    target.questionImg = Utils.castView(view, R.id.question_img, "field 'questionImg'", ColorFilterImageView.class);
    questionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_img, "field 'listenImg' and method 'onViewClicked'");
    target.listenImg = Utils.castView(view, R.id.listen_img, "field 'listenImg'", ColorFilterImageView.class);
    listenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and the inner panel are bound as plain fields. Only the surrounding frame receives
    // clicks.
    target.passCodeRecy = Utils.findRequiredViewAsType(source, R.id.pass_code_recy, "field 'passCodeRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pass_code_fl, "field 'passCodeFl' and method 'onViewClicked'");
    target.passCodeFl = Utils.castView(view, R.id.pass_code_fl, "field 'passCodeFl'", FrameLayout.class);
    passCodeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passCodeLl = Utils.findRequiredViewAsType(source, R.id.pass_code_ll, "field 'passCodeLl'", LinearLayout.class);
    target.leftTimeInfoTv = Utils.findRequiredViewAsType(source, R.id.left_time_info_tv, "field 'leftTimeInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_img, "field 'changeImg' and method 'onViewClicked'");
    target.changeImg = Utils.castView(view, R.id.change_img, "field 'changeImg'", ColorFilterImageView.class);
    changeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPassChargeActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the stored views after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets the views be collected after unbind.
    target.chargeView = null;
    target.backImg = null;
    target.closeImg = null;
    target.leftTimeTv = null;
    target.endTv = null;
    target.openPassImg = null;
    target.abnormalImg = null;
    target.questionImg = null;
    target.listenImg = null;
    target.passCodeRecy = null;
    target.passCodeFl = null;
    target.passCodeLl = null;
    target.leftTimeInfoTv = null;
    target.changeImg = null;

    // Each listener is removed before its view reference is cleared, so no listener keeps pointing
    // at the old activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    openPassImgView.setOnClickListener(null);
    openPassImgView = null;
    abnormalImgView.setOnClickListener(null);
    abnormalImgView = null;
    questionImgView.setOnClickListener(null);
    questionImgView = null;
    listenImgView.setOnClickListener(null);
    listenImgView = null;
    passCodeFlView.setOnClickListener(null);
    passCodeFlView = null;
    changeImgView.setOnClickListener(null);
    changeImgView = null;
  }
}
