/*
 * Picks each row's layout by its item's type. getItemViewType reports the item's type; the base
 * adapter asks getLayoutId(viewType), which fills the type-to-layout table on first use and
 * searches it.
 */
package com.renromex.helmetclient.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseRecycleAdapter} whose rows take the layout of their item's type: subclasses fill
 * {@link #items} in {@link #initMultipleLayoutId()}.
 */
public abstract class BaseMultipleRecycleAdapter<T extends MultiItemEntity> extends BaseRecycleAdapter<T> {
    protected List<MultipleItemView> items = new ArrayList<>();

    public BaseMultipleRecycleAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public abstract void initMultipleLayoutId();

    @Override
    public int getLayoutId() {
        // Layouts come only from the per-type lookup below.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Filled on the first row created; if the subclass adds nothing, it runs again on each
        // call.
        if (items.isEmpty()) {
            initMultipleLayoutId();
        }
        for (MultipleItemView item : items) {
            if (item.getType() == viewType) {
                return item.getLayoutId();
            }
        }
        // E.g. type 3 with only types 1 and 2 registered fails the row's creation.
        throw new IllegalStateException("no layout for item type " + viewType);
    }
}
