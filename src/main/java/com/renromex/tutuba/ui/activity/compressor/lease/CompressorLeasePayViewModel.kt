/*
 * Declares a ViewModel with no fields or methods of its own.
 */
package com.renromex.tutuba.ui.activity.compressor.lease

import androidx.lifecycle.ViewModel

class CompressorLeasePayViewModel : ViewModel()
