/*
 * Holds one page of Invoice records with paging counters; the defaults mean an empty first page.
 */
package com.renromex.helmetclient.database.model

import com.renromex.helmetclient.database.Invoice

data class InvoiceHistoryModel(
    var pageNo: Int = 1,
    var pageSize: Int = 10,
    var pages: Int = 1,
    var totalSize: Int = 0,
    var records: MutableList<Invoice> = mutableListOf(),
)
