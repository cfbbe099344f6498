/*
 * Gives the ViewModelProvider a MainViewModel for the stored application, whatever model class it
 * asks for; hence the unchecked cast.
 */
package com.renromex.helmetclient.ui.main

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the dashboard's [MainViewModel] for the application. */
class MainViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel(application) as T
}
