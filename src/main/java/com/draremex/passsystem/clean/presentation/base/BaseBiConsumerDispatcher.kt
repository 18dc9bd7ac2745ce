/*
 * Routes a two-argument callback by caseIndex. Index 0 forwards to BaseFragment and index 1 to
 * MainActivity. Index 2 stores a Float in Compose state, and any other index passes an id and a
 * uri to the careworker view model's profile-picture update.
 */
package com.draremex.passsystem.clean.presentation.base

import androidx.compose.runtime.MutableState
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.ui.screens.careworker.CareworkerDetailsViewModel

class BaseBiConsumerDispatcher(val receiver: Any?, val caseIndex: Int) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(first: Any?, second: Any?): Any? {
        return when (caseIndex) {
            0 -> BaseFragment.forwardTagInOutResult(
                receiver as (Any?) -> Any?,
                first as Int,
                second as CheckMode?
            )

            1 -> MainActivity.onOpenBookingsRequested(
                receiver as MainActivity,
                first as Boolean,
                second as String?
            )

            2 -> {
                val width = first as Float
                // The second value is only cast, never used. It must still be a non-null Float, or
                // the cast throws before the state is set.
                second as Float
                (receiver as MutableState<Float>).value = width
                Unit
            }

            else -> {
                val id = first as String
                val uri = second as String
                (receiver as CareworkerDetailsViewModel).onProfilePicUpdated(id, uri)
                Unit
            }
        }
    }
}
