/*
 * Holds one Action: the constructor sets the mode, resource id and listener, and the getters
 * return them unchanged. It defines no equals, so ActionBar.removeAction matches only the same
 * instance.
 */
package com.renromex.tutuba.ui.actionbar;

import android.view.View;

/**
 * Description：动作栏目项<br/>
 */

public class ActionItem implements Action {

    private View.OnClickListener listener;
    private int resId;
    private ActionMode mode;

    public ActionItem(ActionMode mode, int resId, View.OnClickListener listener) {
        this.listener = listener;
        this.mode = mode;
        this.resId = resId;
    }

    @Override
    public ActionMode getMode() {
        return mode;
    }

    @Override
    public int getResId() {
        return resId;
    }

    @Override
    public View.OnClickListener getListener() {
        return listener;
    }
}
