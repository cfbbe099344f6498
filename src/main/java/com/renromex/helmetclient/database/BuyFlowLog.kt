package com.renromex.helmetclient.database

/**
 * A flow purchase of a helmet (ComboService.getBuyFlowList). No caller reads its fields.
 */
class BuyFlowLog
