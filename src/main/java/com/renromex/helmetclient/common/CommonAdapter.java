/*
 * ListView or GridView adapter with one layout for all rows. getView gets a ViewHolder from
 * ViewHolder.get, which reuses the recycled row when there is one. It hands the holder, the item
 * and the position to convert, then returns the holder's row view. update swaps the list and
 * redraws.
 */
package com.renromex.helmetclient.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * List/grid adapter whose rows inflate one layout and are bound by {@link #convert}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    /**
     * Only stored here; getMItemClickListener hands it out.
     */
    private ListViewItemClickListener<T> mItemClickListener;

    public CommonAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder helper, T item, int position);

    public void update(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setMyItemClickListener(ListViewItemClickListener<T> itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public ListViewItemClickListener<T> getMItemClickListener() {
        return mItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem never runs on it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when rows move after update.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row this adapter built earlier, so it carries a ViewHolder
        // tag.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
