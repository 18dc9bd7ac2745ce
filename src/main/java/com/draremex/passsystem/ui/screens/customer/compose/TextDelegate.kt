/*
 * Two-argument callback whose kind picks the behaviour. Kind 0 moves a BottomSheetController
 * target to the access-details state. Any other kind finds the next of the target's delimiter
 * characters in a character sequence.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passsystem.ui.screens.BottomSheetController
import com.draremex.passsystem.ui.screens.BottomSheetState

class TextDelegate(
    private val target: Any,
    private val kind: Int,
): (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, appearance: Any?): Any? {
        return when (kind) {
            0 -> {
                val accessDetails = input as String
                @Suppress("UNUSED_VARIABLE") val unused = appearance as String
                (target as BottomSheetController).setState(BottomSheetState.AccessDetails(accessDetails))
                // Gives Unit, so both branches return a value of type Any?.
                Unit
            }
            else -> {
                // Next delimiter at or after startIndex; each match spans one char.
                val text = input as CharSequence
                val startIndex = appearance as Int
                // The search is case-sensitive from startIndex; for example, text "a,b;c" with
                // delimiters ',' and ';' and start 2 gives index 3.
                val index = text.indexOfAny(
                    target as CharArray,
                    startIndex = startIndex,
                    ignoreCase = false
                )
                // When no delimiter occurs at or after startIndex, the result is null instead of a
                // pair.
                if (index < 0) {
                    null
                } else {
                    Pair(index, 1)
                }
            }
        }
    }
}
