package com.renromex.helmetclient.database.model

/**
 * The yearly packages on sale (ComboService.annualList). Nothing reads its fields yet.
 */
class AnnualModel
