package com.renromex.helmetclient.database

/**
 * A flow purchase of a helmet (ComboService.getBuyFlowList). Nothing reads its fields yet.
 */
class BuyFlowLog
