/*
 * Binds the supplier cooperation form's thirteen views to the matching fields of a
 * SupplierCooperationActivity. Three views, checkOne_ll, checkTwo_ll and submit_tv, each get a
 * debounced listener that calls onViewClicked(v), and the activity tells them apart by the view's
 * id. unbind() clears the fields, detaches the three listeners and throws if called a second time.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class SupplierCooperationActivity_ViewBinding implements Unbinder {
  private SupplierCooperationActivity target;

  /**
   * Untyped references to the three clickable views, held only so unbind() can remove their
   * listeners.
   */
  private View checkOneLlView;

  private View checkTwoLlView;

  private View submitTvView;

  @UiThread
  public SupplierCooperationActivity_ViewBinding(final SupplierCooperationActivity target,
      View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn, before its listener is set.
    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.companyNameEdit = Utils.findRequiredViewAsType(source, R.id.company_name_edit, "field 'companyNameEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.productEdit = Utils.findRequiredViewAsType(source, R.id.product_edit, "field 'productEdit'", EditText.class);
    target.checkOneImg = Utils.findRequiredViewAsType(source, R.id.checkOne_img, "field 'checkOneImg'", ImageView.class);
    // Fetched untyped so the same object can be cast into the field and also given the listener; a
    // missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.checkOne_ll, "field 'checkOneLl' and method 'onViewClicked'");
    target.checkOneLl = Utils.castView(view, R.id.checkOne_ll, "field 'checkOneLl'", LinearLayout.class);
    checkOneLlView = view;
    // Passing v, the view that was clicked, lets onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkTwoImg = Utils.findRequiredViewAsType(source, R.id.checkTwo_img, "field 'checkTwoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.checkTwo_ll, "field 'checkTwoLl' and method 'onViewClicked'");
    target.checkTwoLl = Utils.castView(view, R.id.checkTwo_ll, "field 'checkTwoLl'", LinearLayout.class);
    checkTwoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.companyAreaEdit = Utils.findRequiredViewAsType(source, R.id.companyArea_edit, "field 'companyAreaEdit'", EditText.class);
    target.outputEdit = Utils.findRequiredViewAsType(source, R.id.output_edit, "field 'outputEdit'", EditText.class);
    target.workerNumberEdit = Utils.findRequiredViewAsType(source, R.id.workerNumber_edit, "field 'workerNumberEdit'", EditText.class);
    // setOnClickListener marks the view clickable, so the activity's later setClickable(false) and
    // setClickable(true) calls act on top of this binding.
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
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
    SupplierCooperationActivity target = this.target;
    // The target is read into a local and the field nulled first, so a repeated call is detected
    // and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any code still using them would throw a
    // NullPointerException.
    target.contentTv = null;
    target.companyNameEdit = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.productEdit = null;
    target.checkOneImg = null;
    target.checkOneLl = null;
    target.checkTwoImg = null;
    target.checkTwoLl = null;
    target.companyAreaEdit = null;
    target.outputEdit = null;
    target.workerNumberEdit = null;
    target.submitTv = null;

    // Each anonymous listener captures target, so detaching them releases the activity from the
    // views.
    checkOneLlView.setOnClickListener(null);
    checkOneLlView = null;
    checkTwoLlView.setOnClickListener(null);
    checkTwoLlView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
