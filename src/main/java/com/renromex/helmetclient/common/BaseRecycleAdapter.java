package com.renromex.helmetclient.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row inflates {@link #getLayoutId()} and is bound by
 * {@link #convertContentView}. The list passed in is kept, not copied, so the caller sees removals
 * the adapter makes.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.ItemViewHolder> {
    private final Context context;
    protected List<T> list;
    protected RecycleViewOnItemClickListener<T> itemClickListener;
    protected RecycleViewOnChildClickListener<T> childClickListener;

    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    /** The rows shown now: callers read what the user picked or kept. */
    public List<T> getList() {
        return list;
    }

    public abstract int getLayoutId();

    public abstract void convertContentView(View itemView, T item, int position);

    public void setItemClickListener(RecycleViewOnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChildClickListener(RecycleViewOnChildClickListener<T> childClickListener) {
        this.childClickListener = childClickListener;
    }

    /** Shows the given list in place of the current one. */
    public void update(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /** Appends the given items (a next page) to the current list. */
    public void addData(List<T> list) {
        if (list == null) {
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /** The layout of the rows of the given view type. */
    protected int getLayoutId(int viewType) {
        return getLayoutId();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        convertContentView(holder.itemView, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
