/*
 * Wraps another adapter and, once a load-more layout is set, adds one extra row after the inner
 * items. Binding that row calls the listener, so the request fires each time the row is bound.
 */
package com.ixvirel.yundian.common.adapter.commonAdapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;

/**
 * Appends a load-more row after the inner items; binding that row asks the listener for more.
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter mInnerAdapter;
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * Zero means no layout is set, so the extra row is absent and getItemCount equals the inner
     * count.
     */
    public LoadMoreWrapper setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    private boolean isLoadMoreRow(int position) {
        // For example, with 10 inner items and a layout set, position 10 is the load-more row.
        return mLoadMoreLayoutId != 0 && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(parent.getContext(),
                    LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMoreRow(position)) {
            // This runs on every bind of the row, not once. With an empty inner adapter, position
            // 0 is this row and fires on the first layout.
            if (mOnLoadMoreListener != null) mOnLoadMoreListener.onLoadMore();
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMoreRow(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mLoadMoreLayoutId != 0 ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
