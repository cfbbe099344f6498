package com.renromex.helmetclient.database

/**
 * A flow pack on sale (ComboService.getFlowList). No caller reads its fields.
 */
class Flow
