/*
 * Connects the contact sheet's two text views to a ContactSheetDialogFragment and sends clicks on
 * both to its onViewClicked method. The fragment's unbinder calls unbind in onDestroyView, which
 * nulls both fields and removes both listeners.
 */
package com.ixvirel.yundian.others.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;

public class ContactSheetDialogFragment_ViewBinding implements Unbinder {
  private ContactSheetDialogFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's own field has been cleared.
   */
  private View contactTvView;

  private View cancelTvView;

  @UiThread
  public ContactSheetDialogFragment_ViewBinding(final ContactSheetDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_tv, "field 'contactTv' and method 'onViewClicked'");
    target.contactTv = Utils.castView(view, R.id.contact_tv, "field 'contactTv'", TextView.class);
    contactTvView = view;
    // Debounced, so a fast double tap on contact produces one permission request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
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
    ContactSheetDialogFragment target = this.target;
    // A repeated unbind throws here instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactTv = null;
    target.cancelTv = null;

    // Removing the listeners drops their captured reference to the fragment.
    contactTvView.setOnClickListener(null);
    contactTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
