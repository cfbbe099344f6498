/*
 * Binds each row through its generated data-binding class. onCreateViewHolder inflates the
 * subclass's one layout with DataBindingUtil and keeps the binding in a BindingViewHolder.
 * onBindViewHolder then hands that binding, the row's item and its position to the subclass and
 * applies the bindings. update swaps the list and redraws every row.
 */
package com.renromex.helmetclient.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter whose rows are data-binding layouts: each row inflates
 * {@link #getLayoutId()} and its binding is handed to {@link #bindViewHolder}.
 */
public abstract class BaseBindingRecyclerAdapter<B extends ViewDataBinding, T>
        extends RecyclerView.Adapter<BaseBindingRecyclerAdapter.BindingViewHolder<B>> {
    private final Context context;
    /**
     * Kept by reference and may be null, which shows no rows.
     */
    protected List<T> list;

    public BaseBindingRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public abstract void bindViewHolder(@NonNull B binding, T item, int position);

    public void update(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BindingViewHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, since RecyclerView adds the row view itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<B> holder, int position) {
        bindViewHolder(holder.binding, list.get(position), position);
        // Applies the new variables now rather than on the next frame, so the row shows its item
        // before it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // With a null list there are no rows, so onBindViewHolder never indexes it.
        return list == null ? 0 : list.size();
    }

    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        /**
         * Kept so that rebinding a reused row needs no view lookups.
         */
        final B binding;

        BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
