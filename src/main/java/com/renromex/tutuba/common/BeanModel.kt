/*
 * Holds one page of results of type T in records, with the page number, page size, page count and
 * total size alongside.
 */
package com.renromex.tutuba.common

import java.util.ArrayList

class BeanModel<T>(
        val attachData: Any? = Any(),
        val feature: Any? = Any(),
        val pageNo: Int = 0,
        val pageSize: Int = 0,
        val pages: Int = 0,
        val records: List<T> = ArrayList(),
        val totalSize: Int = 0
)
