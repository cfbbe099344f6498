package com.renromex.helmetclient.database.model

/**
 * The yearly packages on sale (ComboService.annualList). No caller reads its fields.
 */
class AnnualModel
