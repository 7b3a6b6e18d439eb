/*
 * Connects ChargeActivity to its inflated layout: the constructor looks up each annotated view by
 * id, casts it to the field's type and stores it on the target, and gives six of them a debouncing
 * click listener that forwards to onViewClicked. Those six views are also held here, so unbind can
 * take their listeners off after it clears every target field. unbind works only once, and the
 * constructor must run first.
 */
package com.ixvirel.yundian.charge.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ChargeWaveView;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind sets it to null so a second call
   * can detect it.
   */
  private ChargeActivity target;

  /**
   * Kept only so that unbind can remove the click listeners after the target's own fields have
   * been cleared.
   */
  private View backImgView;
  private View closeImgView;
  private View exceptionFlView;
  private View questionImgView;
  private View listenImgView;
  private View abnormalImgView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails at bind time rather than later with a null.
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.charge_view, "field 'chargeView'", ChargeWaveView.class);
    View view;
    // The description names both the field and the method, so a missing view's error message
    // points at both uses.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a fast double
    // tap starts only one screen or finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners forward to onViewClicked, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'closeImg' and method 'onViewClicked'");
    target.closeImg = Utils.castView(view, R.id.close_img, "field 'closeImg'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leftTimeTv = Utils.findRequiredViewAsType(source, R.id.left_time_tv, "field 'leftTimeTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.end_tv, "field 'endTv'", TextView.class);
    target.exceptionImg = Utils.findRequiredViewAsType(source, R.id.exception_img, "field 'exceptionImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.exception_fl, "field 'exceptionFl' and method 'onViewClicked'");
    target.exceptionFl = Utils.castView(view, R.id.exception_fl, "field 'exceptionFl'", FrameLayout.class);
    exceptionFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_img, "field 'questionImg' and method 'onViewClicked'");
    target.questionImg = Utils.castView(view, R.id.question_img, "field 'questionImg'", ColorFilterImageView.class);
    questionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_img, "field 'listenImg' and method 'onViewClicked'");
    target.listenImg = Utils.castView(view, R.id.listen_img, "field 'listenImg'", ColorFilterImageView.class);
    listenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.abnormal_img, "field 'abnormalImg' and method 'onViewClicked'");
    target.abnormalImg = Utils.castView(view, R.id.abnormal_img, "field 'abnormalImg'", ColorFilterImageView.class);
    abnormalImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leftTimeInfoTv = Utils.findRequiredViewAsType(source, R.id.left_time_info_tv, "field 'leftTimeInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected, and any later use of them in the activity
    // fails with a NullPointerException.
    target.chargeView = null;
    target.backImg = null;
    target.closeImg = null;
    target.leftTimeTv = null;
    target.endTv = null;
    target.exceptionImg = null;
    target.exceptionFl = null;
    target.questionImg = null;
    target.listenImg = null;
    target.abnormalImg = null;
    target.leftTimeInfoTv = null;

    // Removing listeners stops views that outlive the binding from calling back into the released
    // activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    exceptionFlView.setOnClickListener(null);
    exceptionFlView = null;
    questionImgView.setOnClickListener(null);
    questionImgView = null;
    listenImgView.setOnClickListener(null);
    listenImgView = null;
    abnormalImgView.setOnClickListener(null);
    abnormalImgView = null;
  }
}
