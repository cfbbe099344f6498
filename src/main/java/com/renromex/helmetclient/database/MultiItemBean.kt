/*
 * Pairs an optional payload of any type with a title, a mutable checked flag and the fixed type
 * that getItemType returns.
 */
package com.renromex.helmetclient.database

import com.renromex.helmetclient.common.MultiItemEntity

class MultiItemBean<T> (var data: T? = null, private val type: Int = 0, var title: String = ""):
    MultiItemEntity {
    var isChecked = false

    override fun getItemType() = type

}
