/*
 * Acts as a two-argument function whose behaviour depends on mode. Mode 0 writes p1, cast to
 * Float, into target as a MutableState and returns Unit. Any other mode treats target as a list of
 * delimiters and searches p1 starting at index p2. That search returns the match position paired
 * with the delimiter length, or null when no delimiter occurs.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.runtime.MutableState

class DualModeFunction(val target: Any, val mode: Int)
    : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                (target as MutableState<Float>).value = p1 as Float
                return Unit
            }

            else -> {
                // Finds the next delimiter at or after the index and yields its position and length
                val sequence = p1 as CharSequence
                val currentIndex = p2 as Int
                val delimiters = target as List<String>
                val match: Pair<Int, String>? = run {
                    // With a single delimiter a plain indexOf is used: searching "a,b" for ","
                    // from index 0 yields 1.
                    if (delimiters.size == 1) {
                        val delimiter = delimiters.single()
                        val index = sequence.indexOf(delimiter, currentIndex)
                        return@run if (index >= 0) index to delimiter else null
                    }
                    // A negative start is clamped to 0, and the range includes sequence.length, so
                    // an empty delimiter still matches at the end.
                    val indices = currentIndex.coerceAtLeast(0)..sequence.length
                    if (sequence is String) {
                        for (index in indices) {
                            // At each index the first delimiter in list order that matches wins:
                            // on "xab", the list ["a","ab"] gives "a" at index 1.
                            val matchingString = delimiters.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (matchingString != null) return@run index to matchingString
                        }
                    } else {
                        for (index in indices) {
                            val matchingString = delimiters.firstOrNull {
                                it.regionMatches(0, sequence, index, it.length, ignoreCase = false)
                            }
                            if (matchingString != null) return@run index to matchingString
                        }
                    }
                    null
                }
                // Only the length is returned, so a match of 1 to "ab" becomes 1 to 2.
                return match?.let { it.first to it.second.length }
            }
        }
    }
}
