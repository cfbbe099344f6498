/*
 * Holds no state or calls of its own, and the reserve fragment only creates it.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Application
import com.viewmodel.BaseViewModel

class CompressorCollocationReserveViewModel(application: Application) : BaseViewModel(application) {
}
