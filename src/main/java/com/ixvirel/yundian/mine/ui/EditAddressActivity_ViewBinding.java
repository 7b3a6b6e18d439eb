/*
 * Connects EditAddressActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id in source, casts it to the field's type and assigns it to the activity. For
 * the five clickable views it also attaches debounced listeners that forward to onViewClicked. It
 * keeps its own references to those five views so unbind can detach their listeners. unbind clears
 * the target and every field, and a second call throws.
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
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private EditAddressActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; the other four view
   * fields below work the same way.
   */
  private View maleLlView;

  private View femaleLlView;

  private View addressLlView;

  private View defaultImgView;

  private View submitTvView;

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted string names the field in that error.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.maleImg = Utils.findRequiredViewAsType(source, R.id.male_img, "field 'maleImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.male_ll, "field 'maleLl' and method 'onViewClicked'");
    target.maleLl = Utils.castView(view, R.id.male_ll, "field 'maleLl'", LinearLayout.class);
    maleLlView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a rapid double tap forwards a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.femaleImg = Utils.findRequiredViewAsType(source, R.id.female_img, "field 'femaleImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.female_ll, "field 'femaleLl' and method 'onViewClicked'");
    target.femaleLl = Utils.castView(view, R.id.female_ll, "field 'femaleLl'", LinearLayout.class);
    femaleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onViewClicked'");
    target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    addressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailAddressEdit = Utils.findRequiredViewAsType(source, R.id.detail_address_edit, "field 'detailAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.default_img, "field 'defaultImg' and method 'onViewClicked'");
    target.defaultImg = Utils.castView(view, R.id.default_img, "field 'defaultImg'", ImageView.class);
    defaultImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title bar has no click binding, so only its field is assigned.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", com.ixvirel.yundian.common.widget.YundianTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // Stops a second unbind, because every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.maleImg = null;
    target.maleLl = null;
    target.femaleImg = null;
    target.femaleLl = null;
    target.phoneEdit = null;
    target.addressTv = null;
    target.addressLl = null;
    target.detailAddressEdit = null;
    target.defaultImg = null;
    target.submitTv = null;
    target.titleBar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the target.
    maleLlView.setOnClickListener(null);
    maleLlView = null;
    femaleLlView.setOnClickListener(null);
    femaleLlView = null;
    addressLlView.setOnClickListener(null);
    addressLlView = null;
    defaultImgView.setOnClickListener(null);
    defaultImgView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
