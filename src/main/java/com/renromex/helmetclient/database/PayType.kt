/*
 * Holds one payment method's name and the amount paid through it.
 */
package com.renromex.helmetclient.database

data class PayType(
    val typeName: String = "",
    val payAmount: Double = 0.0,
)
