/*
 * Wraps another adapter and appends footer views after its rows. Each footer gets a view type of
 * BASE_ITEM_TYPE_FOOTER plus its index, and onCreateViewHolder maps that type back to the footer
 * view.
 */
package com.ixvirel.yundian.common.adapter.commonAdapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the footer views, in the order added, after the inner adapter's rows.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner view types between this value and this value plus the footer count would be taken for
     * footers.
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private List<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addFooterView(View view) {
        mFootViews.add(view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType < BASE_ITEM_TYPE_FOOTER + mFootViews.size()) {
            // For example, with 3 inner rows and 2 footers, position 4 has type 200001 and gets
            // the footer at index 1.
            return new ViewHolder(parent.getContext(), mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are fixed views and are never bound.
        if (position < getRealItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getRealItemCount()) {
            // For example, with 3 inner rows, position 3 gives 200000 + 3 − 3 = 200000, the first
            // footer.
            return BASE_ITEM_TYPE_FOOTER + position - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + mFootViews.size();
    }
}
