/*
 * Integer item-type codes that tell parent rows (0) apart from child rows (1) in spot lists.
 */
package com.renromex.tutuba.ui.activity.work;

public class SpotLevelType {
    public static final int TYPE_LEVEL_PARENT = 0;
    public static final int TYPE_LEVEL_CHILD = 1;
}
