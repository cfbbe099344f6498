/*
 * Adds nothing to BaseViewModel and holds no state or requests.
 */
package com.renromex.tutuba.ui.activity.compressor.fragment

import android.app.Application
import com.viewmodel.BaseViewModel

class CompressorMainViewModel(application: Application) : BaseViewModel(application) {

}
