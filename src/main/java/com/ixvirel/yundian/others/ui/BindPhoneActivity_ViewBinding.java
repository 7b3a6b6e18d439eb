/*
 * Connects the bind-phone layout to a BindPhoneActivity. The constructor looks up each required
 * view in the source hierarchy, casts it to the declared widget type and stores it in the
 * activity's field. Five of those views also get a click listener that sends every click to the
 * activity's single onViewClicked method. unbind reverses this by nulling the activity's fields
 * and detaching the listeners, and it may run only once per instance.
 */
package com.ixvirel.yundian.others.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private BindPhoneActivity target;

  /**
   * Only views that received a click listener are remembered here, so unbind can still reach them
   * after the activity's fields are nulled.
   */
  private View backImgView;

  private View getCodeTvView;

  private View checkImgView;

  private View protocolTvView;

  private View confirmTvView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the layout has no view with this id; the quoted description names the
    // field and handler for that failure message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap reaches onViewClicked
    // once. All five handlers call the same method, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use a single lookup-and-cast call and are not kept in this
    // class.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_img, "field 'checkImg' and method 'onViewClicked'");
    target.checkImg = Utils.castView(view, R.id.check_img, "field 'checkImg'", ImageView.class);
    checkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onViewClicked'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind ends here with an exception instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.headImg = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.getCodeTv = null;
    target.checkImg = null;
    target.protocolTv = null;
    target.confirmTv = null;

    // The anonymous listeners hold the activity through the captured target, so removing them
    // stops these views from keeping it reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    checkImgView.setOnClickListener(null);
    checkImgView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
