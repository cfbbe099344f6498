/*
 * Declares a view model that holds no state and defines no behaviour.
 */
package com.renromex.tutuba.ui.activity.compressor.personal.earnings

import androidx.lifecycle.ViewModel

class EarningsDetailViewModel : ViewModel() {


}
