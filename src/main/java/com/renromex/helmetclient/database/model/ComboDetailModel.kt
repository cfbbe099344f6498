package com.renromex.helmetclient.database.model

/**
 * The details of a package (ComboService.getComboDetail). No caller reads its fields.
 */
class ComboDetailModel
