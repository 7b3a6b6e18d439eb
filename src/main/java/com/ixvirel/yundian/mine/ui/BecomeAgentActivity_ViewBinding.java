/*
 * Binds the views of BecomeAgentActivity's layout into its fields and sends clicks on four of them
 * to one handler. The constructor looks up each id in the source view and casts it to the field's
 * type. For the back image, protocol text, check row and submit text, it also keeps the view and
 * attaches a debounced listener that calls target.onViewClicked with the clicked view. unbind may
 * run once: it nulls every bound field and detaches the four listeners, and a second call throws.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;

public class BecomeAgentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so a repeated unbind can be detected.
   */
  private BecomeAgentActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these four views; the activity's own
   * fields are nulled separately.
   */
  private View backView;
  private View protocolView;
  private View checkLlView;
  private View submitView;

  @UiThread
  public BecomeAgentActivity_ViewBinding(BecomeAgentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if back_img is absent from source, so a
    // missing id shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ColorFilterImageView.class);
    backView = view;
    // All four listeners call the same onViewClicked(View), so the activity must tell the views
    // apart itself from the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.good_img, "field 'goodImg'", ImageView.class);
    target.pushEdit = Utils.findRequiredViewAsType(source, R.id.push_edit, "field 'pushEdit'", EditText.class);
    target.pushCdv = Utils.findRequiredViewAsType(source, R.id.push_cdv, "field 'pushCdv'", CardView.class);
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.check_img, "field 'checkImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_ll, "field 'checkLl' and method 'onViewClicked'");
    target.checkLl = Utils.castView(view, R.id.check_ll, "field 'checkLl'", LinearLayout.class);
    checkLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.becomeAgentRl = Utils.findRequiredViewAsType(source, R.id.become_agent_rl, "field 'becomeAgentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeAgentActivity target = this.target;
    // target is cleared before anything else, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.goodImg = null;
    target.pushEdit = null;
    target.pushCdv = null;
    target.checkImg = null;
    target.protocolTv = null;
    target.checkLl = null;
    target.submitTv = null;
    target.becomeAgentRl = null;

    // Removing the listeners drops their reference to the activity, which the anonymous classes
    // captured from the constructor argument.
    backView.setOnClickListener(null);
    backView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    checkLlView.setOnClickListener(null);
    checkLlView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
