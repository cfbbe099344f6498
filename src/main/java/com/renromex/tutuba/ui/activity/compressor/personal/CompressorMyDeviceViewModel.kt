/*
 * Plain ViewModel for the my-device fragment, holding no state.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import androidx.lifecycle.ViewModel

class CompressorMyDeviceViewModel : ViewModel() {
}
