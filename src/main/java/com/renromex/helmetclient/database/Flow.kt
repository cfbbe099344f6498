package com.renromex.helmetclient.database

/**
 * A flow pack on sale (ComboService.getFlowList): its id, name and price in yuan.
 */
data class Flow(
    var serviceId: String = "",
    var serviceName: String = "",
    var totalPrice: Double = 0.0
)
