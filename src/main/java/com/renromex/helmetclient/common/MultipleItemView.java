package com.renromex.helmetclient.common;

import androidx.annotation.LayoutRes;

/**
 * Pairs an item type of a {@link BaseMultipleRecycleAdapter} with the layout of its rows.
 */
public class MultipleItemView {
    private final int type;
    private final int layoutId;

    public MultipleItemView(int type, @LayoutRes int layoutId) {
        this.type = type;
        this.layoutId = layoutId;
    }

    public int getType() {
        return type;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
