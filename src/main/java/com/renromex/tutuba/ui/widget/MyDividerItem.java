package com.renromex.tutuba.ui.widget;

import android.content.Context;

import com.renromex.helmetclient.common.GridDividerItem;

/**
 * The list divider: {@link GridDividerItem} with orientation 0 (horizontal) or 1 (vertical).
 */
public class MyDividerItem extends GridDividerItem {
    public MyDividerItem(Context context, int orientation) {
        super(context, orientation);
    }
}
