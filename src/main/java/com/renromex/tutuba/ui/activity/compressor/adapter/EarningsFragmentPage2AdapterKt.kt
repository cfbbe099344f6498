@file:JvmName("EarningsFragmentPage2AdapterKt")

package com.renromex.tutuba.ui.activity.compressor.adapter

/**
 * These are the page positions used as map keys by EarningsFragmentPage2Adapter. They must stay
 * contiguous from zero.
 */
const val PAGE_EARNINGS = 0
const val PAGE_WITHDRAW = 1
const val PAGE_RETURN = 2
