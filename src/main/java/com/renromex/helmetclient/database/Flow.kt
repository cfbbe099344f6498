package com.renromex.helmetclient.database

/**
 * A flow pack on sale (ComboService.getFlowList). Nothing reads its fields yet.
 */
class Flow
