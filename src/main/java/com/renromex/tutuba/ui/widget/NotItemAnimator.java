package com.renromex.tutuba.ui.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator without the change animation, so an updated row does not flash.
 */
public class NotItemAnimator extends DefaultItemAnimator {
    public NotItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
