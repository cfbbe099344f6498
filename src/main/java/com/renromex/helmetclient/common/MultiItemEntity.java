package com.renromex.helmetclient.common;

/**
 * An item of a {@link BaseMultipleRecycleAdapter}: its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
