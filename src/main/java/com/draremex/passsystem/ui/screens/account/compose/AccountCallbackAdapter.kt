/*
 * Routes a two-argument callback by kind: kind 0 passes two Strings to
 * AccountViewModel.onProfilePicUpdated, and any other kind passes a Boolean and a nullable String
 * to a BookingsFragment's openMediaPlayer, if that is set.
 */
package com.draremex.passsystem.ui.screens.account.compose

import com.draremex.passsystem.ui.screens.account.AccountViewModel
import com.draremex.passsystem.ui.screens.booking.BookingsFragment

class AccountCallbackAdapter(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException when the target or argument types do not
                // match the kind.
                val id = p1 as String
                val uri = p2 as String
                (target as AccountViewModel).onProfilePicUpdated(id, uri)
            }

            else -> {
                val change = p1 as Boolean
                val tab = p2 as String?
                (target as BookingsFragment).openMediaPlayer?.invoke(change, tab)
            }
        }
    }
}
