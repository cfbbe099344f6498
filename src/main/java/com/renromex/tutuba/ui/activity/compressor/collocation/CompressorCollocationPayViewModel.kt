/*
 * Adds no state or behaviour to BaseViewModel; the fragment obtains it through ViewModelProvider.
 */
package com.renromex.tutuba.ui.activity.compressor.collocation

import android.app.Application
import com.viewmodel.BaseViewModel

class CompressorCollocationPayViewModel(application: Application) : BaseViewModel(application) {
}
