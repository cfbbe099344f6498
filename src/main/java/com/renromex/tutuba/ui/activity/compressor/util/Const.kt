/*
 * Keys shared by the compressor screens; const val values are inlined into callers at compile
 * time.
 */
package com.renromex.tutuba.ui.activity.compressor.util

object Const {
    /**
     *保存/读取租赁设备在本地时的Key
     */
    const val COMPRESSOR_LEASE_DATA = "compressor_lease_data"
}
