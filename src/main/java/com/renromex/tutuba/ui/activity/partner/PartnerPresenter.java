/*
 * An empty class with no state or behaviour.
 */
package com.renromex.tutuba.ui.activity.partner;

public class PartnerPresenter {

}
