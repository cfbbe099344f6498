/*
 * Describes one action-bar entry as a resource id, a click listener and a mode that tells
 * ActionBar how to render that id.
 */
package com.renromex.tutuba.ui.actionbar;

import android.view.View;

public interface Action {
    int getResId();

    View.OnClickListener getListener();

    ActionMode getMode();

    public static enum ActionMode {
        Image, Text, View
    }
}
