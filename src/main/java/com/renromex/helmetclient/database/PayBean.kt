/*
 * Holds one paid order: its number, success time, per-method amounts, total and invoice amount.
 */
package com.renromex.helmetclient.database

data class PayBean (
    val orderNo: String = "",
    val paySuccessTime: String = "",
    val payType: MutableList<PayType> = mutableListOf(),
    val payTotalAmount: Double = 0.0,
    var invoiceAmount: Double = 0.0,
)
