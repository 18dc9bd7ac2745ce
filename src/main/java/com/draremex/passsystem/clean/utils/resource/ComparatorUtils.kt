/*
 * Defines three comparator result constants (-1, 1, 0) and a case-sensitive lexicographic string
 * comparison.
 */
package com.draremex.passsystem.clean.utils.resource

object ComparatorUtils {
    const val KEEP_TOP = -1
    const val MOVE_BOTTOM = 1
    const val SKIP = 0

    fun compare(o1: String, o2: String): Int {
        return o1.compareTo(o2)
    }
}
