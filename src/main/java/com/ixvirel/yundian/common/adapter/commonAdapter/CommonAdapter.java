/*
 * A RecyclerView adapter that inflates mLayoutId for every row and binds each position by passing
 * the item to the subclass's convert. The data list is owned here. setData and addData change it
 * in place and then redraw all rows with notifyDataSetChanged.
 */
package com.ixvirel.yundian.common.adapter.commonAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvirel.yundian.common.adapter.commonAdapter.adapterbase.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per row; subclasses fill a row in convert. The list given to the constructor is the
 * adapter's own: setData and addData change it in place.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount() never has to handle null.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setData(List<T> datas) {
        // Copies first. Without the copy, passing mDatas itself would be emptied by clear() before
        // addAll could read it.
        List<T> copy = datas != null ? new ArrayList<>(datas) : new ArrayList<T>();
        mDatas.clear();
        mDatas.addAll(copy);
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        // Null adds nothing but still redraws. The copy guards against a caller passing mDatas
        // itself.
        if (datas != null) mDatas.addAll(new ArrayList<>(datas));
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
