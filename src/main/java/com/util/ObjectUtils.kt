/*
 * Treats null and empty strings, collections, maps and object arrays as empty; any other value,
 * numbers included, counts as non-empty.
 */
package com.util

class ObjectUtils {

    companion object {
        /**
         * null、空字符串、空集合、空Map、空数组都算空
         */
        @JvmStatic
        fun isEmpty(obj: Any?): Boolean = when (obj) {
            null -> true
            is CharSequence -> obj.isEmpty()
            is Collection<*> -> obj.isEmpty()
            is Map<*, *> -> obj.isEmpty()
            is Array<*> -> obj.isEmpty()
            else -> false
        }
    }
}
