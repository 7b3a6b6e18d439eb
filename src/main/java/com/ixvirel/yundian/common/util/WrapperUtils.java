/*
 * Wraps a CommonAdapter in the shared adapter wrappers: an empty-state view, a load-more view, or
 * a fixed footer from view_nomore. Each helper makes a new wrapper around the adapter it is given,
 * configures it with an inflated view or a layout id, and returns that wrapper to the caller.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.common.adapter.commonAdapter.CommonAdapter;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.EmptyWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.HeaderAndFooterWrapper;
import com.ixvirel.yundian.common.adapter.commonAdapter.wrapper.LoadMoreWrapper;

public class WrapperUtils {
    /**
     * Takes a ready-made empty view, so its layout params are whatever the caller set.
     */
    public static <T extends CommonAdapter>EmptyWrapper withEmptyView(T adapter, View emptyView){
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(emptyView);
        return emptyWrapper;
    }

    public static <T extends CommonAdapter>LoadMoreWrapper withLoadMore(T adapter){
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(adapter);
        // Passes the view_loading layout id rather than an inflated view, unlike the other
        // helpers.
        loadMoreWrapper.setLoadMoreView(R.layout.view_loading);
        return loadMoreWrapper;
    }

    public static <T extends CommonAdapter>HeaderAndFooterWrapper withFooter(Context context, T adapter){
        HeaderAndFooterWrapper headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        // Inflating with a null parent and attachToRoot false drops the root's layout params. The
        // explicit RecyclerView params then make the footer span the full width and wrap its
        // height.
        View footerView = LayoutInflater.from(context).inflate(R.layout.view_nomore, null, false);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        headerAndFooterWrapper.addFooterView(footerView);
        return headerAndFooterWrapper;
    }

    public static <T extends CommonAdapter>EmptyWrapper withEmptyImage(Context context, T adapter, int resId){
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_nodata, null, false);
        ImageView emptyImg = emptyView.findViewById(R.id.nodata_img);
        // Glide loads the resource id into nodata_img; with an Activity context, the load follows
        // that Activity's lifecycle.
        Glide.with(context)
                .load(resId)
                .into(emptyImg);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(emptyView);
        return emptyWrapper;
    }

    public static <T extends CommonAdapter>EmptyWrapper withSmallEmptyImage(Context context,
                                                                            T adapter, int resId){
        // Identical to withEmptyImage except for the smaller view_nodata_small layout, so both
        // layouts must contain an ImageView with the id nodata_img.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_nodata_small, null, false);
        ImageView emptyImg = emptyView.findViewById(R.id.nodata_img);
        Glide.with(context)
                .load(resId)
                .into(emptyImg);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        EmptyWrapper emptyWrapper = new EmptyWrapper(adapter);
        emptyWrapper.setEmptyView(emptyView);
        return emptyWrapper;
    }
}
