/*
 * Binds the device-address screen's views to fields of a DeviceAddressManageActivity and sends
 * clicks on four of them to its onViewClicked method. The constructor looks up each view by id in
 * the source view, casts it and stores it on the activity. For the type row, the image-picker row,
 * the address row and the save button, it also keeps the view in a local field so the listener can
 * be removed later. unbind undoes this, clears the activity's fields, and may be called only once
 * per binding.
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

public class DeviceAddressManageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private DeviceAddressManageActivity target;

    /**
     * Views that got a click listener in the constructor, kept only so unbind can take that
     * listener off again.
     */
    private View typeLlView;
    private View chooseImageLlView;
    private View addressLlView;
    private View saveTvView;

    @UiThread
    public DeviceAddressManageActivity_ViewBinding(DeviceAddressManageActivity target, View source) {
        this.target = target;

        // A required lookup: if no view with this id exists, the library raises an error whose
        // message includes the quoted field description, so a layout missing an id fails at bind
        // time rather than later.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        View view;
        // Found as a plain View first, because the same view is both cast into the field and given
        // a click listener.
        view = Utils.findRequiredView(source, R.id.type_ll, "field 'typeLl' and method 'onViewClicked'");
        target.typeLl = Utils.castView(view, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
        typeLlView = view;
        // The debouncing listener passes the click to the activity's single onViewClicked handler,
        // which receives the clicked view. Each listener holds the constructor's target parameter,
        // not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
        target.shopImg = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shopImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.choose_image_ll, "field 'chooseImageLl' and method 'onViewClicked'");
        target.chooseImageLl = Utils.castView(view, R.id.choose_image_ll, "field 'chooseImageLl'", LinearLayout.class);
        chooseImageLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onViewClicked'");
        target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
        addressLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
        saveTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining layout containers and text views are only stored and get no listener.
        target.deviceAddressManageLl = Utils.findRequiredViewAsType(source, R.id.device_address_manage_ll, "field 'deviceAddressManageLl'", LinearLayout.class);
        target.addressChooseLl = Utils.findRequiredViewAsType(source, R.id.address_choose_ll, "field 'addressChooseLl'", LinearLayout.class);
        target.addressTitleTv = Utils.findRequiredViewAsType(source, R.id.address_title_tv, "field 'addressTitleTv'", TextView.class);
        target.addressDetailTv = Utils.findRequiredViewAsType(source, R.id.address_detail_tv, "field 'addressDetailTv'", TextView.class);
        target.addressDetailLl = Utils.findRequiredViewAsType(source, R.id.address_detail_ll, "field 'addressDetailLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceAddressManageActivity target = this.target;
        // A second call finds target already null and fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding reports itself unbound even while
        // the fields below are still being reset.
        this.target = null;

        target.typeTv = null;
        target.typeLl = null;
        target.imageLl = null;
        target.shopImg = null;
        target.chooseImageLl = null;
        target.phoneEdit = null;
        target.addressTv = null;
        target.addressLl = null;
        target.saveTv = null;
        target.deviceAddressManageLl = null;
        target.addressChooseLl = null;
        target.addressTitleTv = null;
        target.addressDetailTv = null;
        target.addressDetailLl = null;

        // Removing the listeners drops their reference to the activity; setting the saved views to
        // null releases the views.
        typeLlView.setOnClickListener(null);
        typeLlView = null;
        chooseImageLlView.setOnClickListener(null);
        chooseImageLlView = null;
        addressLlView.setOnClickListener(null);
        addressLlView = null;
        saveTvView.setOnClickListener(null);
        saveTvView = null;
    }
}
