/*
 * Declares an empty type with no fields or methods.
 */
package com.renromex.tutuba.ui.activity.work;

public class SpotItem {
}
