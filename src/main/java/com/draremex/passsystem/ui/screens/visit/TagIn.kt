/*
 * Builds, during composition, an action that starts the tag activity for one customer, with its
 * options packed into a Bundle, and sends the activity's result to a TagInResultHandler. The
 * refresh key comes from the media-player-title composition local. It is read here and written by
 * the handler after a successful tag, so that write recomposes this launcher and gives it a new
 * handler.
 */
package com.draremex.passsystem.ui.screens.visit

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.clean.presentation.ui.tag.TagActivityActions
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerTitle

@Composable
fun createTagInOrOutActivityLauncher(
    activity: Activity,
    customerBid: String,
    isFromBooking: Boolean,
    isTagIn: Boolean = true,
    showLeadSupportSelection: Boolean,
    onTaggedIn: (VisitTagIn, LeadSupportSelection?) -> Unit,
    onCancelled: (() -> Unit)? = null
):() -> Unit {

    // Bundle uses reference equality and a new one is built on every recomposition, so the
    // remember at the end that is keyed on it makes a new action each time.
    val extras = Bundle()
    extras.putString("KEY_CUSTOMER_ID", customerBid)
    extras.putBoolean("KEY_IS_TAG_IN", isTagIn)
    extras.putString("VISIT_TIME", "")
    extras.putBoolean("IS_FROM_BOOKING", isFromBooking)
    extras.putBoolean("showLeadSupportSelection", showLeadSupportSelection)
    val refreshKey = LocalMediaPlayerTitle.current
    // Read the key so that changing it recomposes this launcher
    refreshKey.value

    val tagActivityLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            remember(onCancelled, onTaggedIn, refreshKey) {
                TagInResultHandler(
                    onCancelled = onCancelled, onTagged = onTaggedIn,
                    refreshKey = refreshKey
                )
            }
        )

    return remember(activity, tagActivityLauncher, extras) {
        TagActivityActions.InstantiateV2(activity, tagActivityLauncher, extras)
    }
}
