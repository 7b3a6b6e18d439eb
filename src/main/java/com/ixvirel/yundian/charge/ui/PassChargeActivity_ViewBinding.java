/*
 * Connects PassChargeActivity's annotated fields to the views of its layout and routes taps on the
 * seven clickable views to its onViewClicked. The constructor looks up each view by id and stores
 * it in the activity field. For clickable views it also keeps the view here, so unbind can later
 * detach the listener. unbind then clears every field and listener. It must be constructed after
 * the layout is set, and it can be unbound only once.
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

public class PassChargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private PassChargeActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View backImgView;

  private View closeImgView;

  private View openPassImgView;

  private View abnormalImgView;

  private View questionImgView;

  private View listenImgView;

  private View passCodeFlView;

  @UiThread
  public PassChargeActivity_ViewBinding(final PassChargeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException naming the field if the id is missing
    // from source, and castView throws if the view has another type. A layout mismatch therefore
    // fails at bind time, not at first use.
    target.chargeView = Utils.findRequiredViewAsType(source, R.id.charge_view, "field 'chargeView'", ChargeWaveView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener ignores further clicks until the main thread runs its pending
    // re-enable, so a double tap calls onViewClicked once. The tapped view is passed on so its id
    // selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // Display-only views need no listener, so a single typed lookup binds them.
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
    target.passCodeRecy = Utils.findRequiredViewAsType(source, R.id.pass_code_recy, "field 'passCodeRecy'", RecyclerView.class);
    // The pass code frame is clickable as well; in the activity its tap hides the pass code panel.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PassChargeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views once unbound.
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

    // Each listener is removed before the view reference is dropped, so detached views no longer
    // call into the activity.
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
  }
}
