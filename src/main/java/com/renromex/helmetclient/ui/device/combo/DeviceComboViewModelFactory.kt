/*
 * Gives the ViewModelProvider a DeviceComboViewModel built from the application and loading view
 * that the factory holds.
 */
package com.renromex.helmetclient.ui.device.combo

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renromex.helmetclient.view.LoadingView

/** Makes the [DeviceComboViewModel] that loads under the given loading view. */
class DeviceComboViewModelFactory(private val application: Application, private val loadingView: LoadingView) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because create returns that model whatever modelClass is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeviceComboViewModel(application, loadingView) as T
}
