/*
 * Adds no members of its own and only passes the Application to BaseViewModel.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.app.Application
import com.viewmodel.BaseViewModel

class CompressorWithdrawDetailViewModel(application : Application) : BaseViewModel(application) {
}
