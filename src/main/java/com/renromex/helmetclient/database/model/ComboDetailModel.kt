package com.renromex.helmetclient.database.model

/**
 * The details of a package (ComboService.getComboDetail). Nothing reads its fields yet.
 */
class ComboDetailModel
