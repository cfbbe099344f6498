/*
 * Empty view model for the detail fragment; it holds no state.
 */
package com.renromex.tutuba.ui.activity.compressor.branch

import androidx.lifecycle.ViewModel

class CompressorBranchDetailViewModel : ViewModel() {

}
