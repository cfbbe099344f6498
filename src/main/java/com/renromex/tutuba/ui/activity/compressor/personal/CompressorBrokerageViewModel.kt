/*
 * View model the brokerage fragment obtains; adds nothing to BaseViewModel.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application

import com.viewmodel.BaseViewModel

class CompressorBrokerageViewModel(application: Application) : BaseViewModel(application) {

}
