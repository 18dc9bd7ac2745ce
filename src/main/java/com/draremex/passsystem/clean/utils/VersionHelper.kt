package com.draremex.passsystem.clean.utils

/**
 * A dotted version string ("13", "2.37.2") ordered part by part as numbers; missing or
 * non-numeric parts count as 0, so a null version is the lowest.
 */
class VersionHelper(version: String?) : Comparable<VersionHelper> {

    private val parts: List<Int> = version.orEmpty()
        .split('.')
        .map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }

    override fun compareTo(other: VersionHelper): Int {
        val size = maxOf(parts.size, other.parts.size)
        for (i in 0 until size) {
            val compared = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (compared != 0) return compared
        }
        return 0
    }
}
