/*
 * Routes a one-argument callback by caseIndex. Index 0 forwards an Intent to BaseFragment, and
 * every other index parses a string into a Long for receiver.
 */
package com.draremex.passsystem.clean.presentation.base

import android.content.Intent

class BaseLongParseCallback(
    val receiver: (Any?) -> Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    override operator fun invoke(it: Any?): Any? {
        return when (caseIndex) {
            0 -> BaseFragment.forwardTimberIntent(receiver, it as Intent?)
            else -> {
                val number = (it as String).toLongOrNull()
                // Text that is not a whole number within Long range, such as "4.2", gives null,
                // and receiver is then not called.
                if (number != null) {
                    receiver.invoke(number)
                }
                Unit
            }
        }
    }
}
