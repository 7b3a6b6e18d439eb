/*
 * Binds the activity's nine view fields from the inflated layout and routes clicks on the add,
 * search and count views to onViewClicked. The constructor looks up and casts each view, keeping
 * the three clickable ones so that unbind can detach their listeners; unbind then clears every
 * field and may run only once.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.widget.YundianTitleBar;

public class DeviceManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private DeviceManageActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewAddTv;

  private View viewSearchBtn;

  private View viewNumLl;

  @UiThread
  public DeviceManageActivity_ViewBinding(final DeviceManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error naming the field from the description if the id is
    // missing or the view has another type.
    target.addressRecy = Utils.findRequiredViewAsType(source, R.id.address_recy, "field 'addressRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    viewAddTv = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener to the activity's single
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    viewSearchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.numDetailLl = Utils.findRequiredViewAsType(source, R.id.num_detail_ll, "field 'numDetailLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.num_ll, "field 'numLl' and method 'onViewClicked'");
    target.numLl = Utils.castView(view, R.id.num_ll, "field 'numLl'", LinearLayout.class);
    viewNumLl = view;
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
    DeviceManageActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressRecy = null;
    target.addTv = null;
    target.swipe = null;
    target.searchEdit = null;
    target.searchBtn = null;
    target.numTv = null;
    target.numDetailLl = null;
    target.numLl = null;
    target.titleBar = null;

    // Removing the listeners drops their references to the activity.
    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
    viewSearchBtn.setOnClickListener(null);
    viewSearchBtn = null;
    viewNumLl.setOnClickListener(null);
    viewNumLl = null;
  }
}
