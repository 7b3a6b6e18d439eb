/*
 * Wires ChooseAddressActivity to its layout for ButterKnife. The constructor looks up each
 * required view in source, casts it and stores it in the activity's fields. Clicks on the locate
 * and confirm views are routed to onViewClicked through debouncing listeners. unbind reverses all
 * of this once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.ColorFilterImageView;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class ChooseAddressActivity_ViewBinding implements Unbinder {
  private ChooseAddressActivity target;

  /**
   * Kept here so unbind can detach the click listeners after the activity's fields are nulled.
   */
  private View locateImgView;

  private View confirmTvView;

  @UiThread
  public ChooseAddressActivity_ViewBinding(final ChooseAddressActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is missing or of the wrong type, so a layout
    // change fails at bind time rather than later.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.locate_img, "field 'locateImg' and method 'onViewClicked'");
    target.locateImg = Utils.castView(view, R.id.locate_img, "field 'locateImg'", ColorFilterImageView.class);
    locateImgView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAddressActivity target = this.target;
    // Clearing target makes unbind single-use; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.locateImg = null;
    target.nameTv = null;
    target.addressTv = null;
    target.confirmTv = null;
    target.titleBar = null;

    // Detaching the listeners stops a late click from calling into an activity whose fields are
    // already null.
    locateImgView.setOnClickListener(null);
    locateImgView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
