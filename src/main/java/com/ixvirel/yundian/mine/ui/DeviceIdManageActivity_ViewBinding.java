/*
 * Binds the device-id screen's views to fields of a DeviceIdManageActivity and sends clicks on six
 * of them to its onViewClicked method: search, select-all, delete, back page, forward page and
 * add. The constructor finds each view by id in the source view, casts it into the matching
 * activity field, and for clickable views keeps the view so its listener can be removed. The list,
 * select-all icon, page label, search field and title bar are only stored. unbind clears every
 * field and listener and may be called only once per binding.
 */
package com.ixvirel.yundian.mine.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class DeviceIdManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the binding as already cleared.
     */
    private DeviceIdManageActivity target;

    /**
     * One saved reference for each view with a click listener, kept only so unbind can remove that
     * listener.
     */
    private View searchTvView;
    private View allLlView;
    private View delTvView;
    private View backPageImgView;
    private View forwardPageImgView;
    private View addTvView;

    @UiThread
    public DeviceIdManageActivity_ViewBinding(DeviceIdManageActivity target, View source) {
        this.target = target;

        // Required lookup: a missing id raises an error naming the quoted field at bind time.
        target.idEdit = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'idEdit'", EditText.class);
        // Looked up as a plain View because it is both cast into searchTv and given the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
        target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
        searchTvView = view;
        // Debounced clicks all go to onViewClicked, which tells them apart by the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.idRecy = Utils.findRequiredViewAsType(source, R.id.id_recy, "field 'idRecy'", RecyclerView.class);
        target.allImg = Utils.findRequiredViewAsType(source, R.id.all_img, "field 'allImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.all_ll, "field 'allLl' and method 'onViewClicked'");
        target.allLl = Utils.castView(view, R.id.all_ll, "field 'allLl'", LinearLayout.class);
        allLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
        target.delTv = Utils.castView(view, R.id.del_tv, "field 'delTv'", TextView.class);
        delTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_page_img, "field 'backPageImg' and method 'onViewClicked'");
        target.backPageImg = Utils.castView(view, R.id.back_page_img, "field 'backPageImg'", ImageView.class);
        backPageImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward_page_img, "field 'forwardPageImg' and method 'onViewClicked'");
        target.forwardPageImg = Utils.castView(view, R.id.forward_page_img, "field 'forwardPageImg'", ImageView.class);
        forwardPageImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pageTv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'pageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onViewClicked'");
        target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
        addTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title bar is bound last. The activity gives it focus in initData, so it must be
        // bound before that runs.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", YundianTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceIdManageActivity target = this.target;
        // Calling unbind twice fails here, because the first call has already cleared the target
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so the binding reports itself unbound from this point
        // on.
        this.target = null;

        target.idEdit = null;
        target.searchTv = null;
        target.idRecy = null;
        target.allImg = null;
        target.allLl = null;
        target.delTv = null;
        target.backPageImg = null;
        target.forwardPageImg = null;
        target.pageTv = null;
        target.addTv = null;
        target.titleBar = null;

        // Taking the listeners off drops their hold on the activity; the saved views are then
        // released.
        searchTvView.setOnClickListener(null);
        searchTvView = null;
        allLlView.setOnClickListener(null);
        allLlView = null;
        delTvView.setOnClickListener(null);
        delTvView = null;
        backPageImgView.setOnClickListener(null);
        backPageImgView = null;
        forwardPageImgView.setOnClickListener(null);
        forwardPageImgView = null;
        addTvView.setOnClickListener(null);
        addTvView = null;
    }
}
