/*
 * Registers the "visit/switchVisitList" destination, which lists several visits and lets the user
 * pick one. Each MediaPlayerVisit becomes a list item, and its profile image and customer name are
 * filled in from the visit's flows. A tapped visit is opened either in the customer view activity
 * or in the visit view route. Separately, a non-null value in autoNavVisitId navigates straight to
 * that visit and then clears the flow.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.visit.compose

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer.SwitchVisit
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.SingleEventsProcessor
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.utils.get
import com.draremex.passsystem.ui.navigation.TaskNavigationRoute
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.customer.getDisplayName
import com.draremex.passsystem.ui.screens.mediaplayer.LocalMediaPlayerExpander
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.task.compose.navEnterTransition
import com.draremex.passsystem.ui.screens.task.compose.navExitTransition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun NavGraphBuilder.switchVisitListNavDestination(
    autoNavVisitId: MutableStateFlow<String?>,
    multiVisitDetails: List<MediaPlayerVisit> = emptyList(),
    navController: NavHostController
) {
    composable(
        route = "visit/switchVisitList",
        enterTransition = {
            navEnterTransition()
        },
        exitTransition = {
            navExitTransition()
        }
    ) { navBackStackEntry ->
        val items = multiVisitDetails.mapNotNull { visit ->
            val customer = visit.flows?.customer?.collectAsState(null)?.value
            // Visits whose switchVisitItem() is null are dropped by mapNotNull, but their customer
            // flow is still collected first.
            val item = visit.switchVisitItem()
            if (item != null) {
                // The image starts as Loading while the flow has not emitted, and is None when the
                // visit has no flows or no profileImage flow.
                item.profileImage = visit.flows?.profileImage?.collectAsState(
                    EntityProfileImage.Loading)?.value ?: EntityProfileImage.None
                // The name stays empty until the customer flow emits a non-null customer.
                item.customerName = customer?.getDisplayName() ?: ""
            }
            item
        }
        // With no items nothing is shown here, but the auto-navigation below still runs.
        if (items.isNotEmpty()) {
            val logger = rememberLogger()
            val coroutineScope = rememberCoroutineScope()
            val mediaPlayerExpander = LocalMediaPlayerExpander.current
            val context = LocalContext.current
            // remember keeps one processor across recompositions, so every tap goes through the
            // same instance.
            val singleEvent = remember { SingleEventsProcessor.get() }
            SwitchVisit(
                items = items,
                onVisitTapped = { customerBid, visitId ->
                    singleEvent.processEvent {
                        // Both visitId and customerBid must match, and the first matching visit
                        // wins.
                        val visit = multiVisitDetails.firstOrNull { visit ->
                            visit.content().task.visitId == visitId && visit.content().customer.customerBid == customerBid
                        }
                        if (visit != null) {
                            // When the activity was started, the media player is collapsed instead
                            // of navigating inside this graph.
                            val didShowCvActivity = didNavigateToCustomerViewActivity(context, visit.content())
                            if (didShowCvActivity) {
                                mediaPlayerExpander?.invoke(false)
                            } else {
                                val safeVisitId = visit.content().task.visitId
                                if (safeVisitId != null) {
                                    // The {visitId} placeholder is replaced with the value of
                                    // TaskNavigationRoute.VisitIdArg for this id.
                                    navController.navigate("visit/visitView?visitId={visitId}".replace("{visitId}", TaskNavigationRoute.VisitIdArg(safeVisitId).value))
                                } else {
                                    // A visit without a visitId cannot be opened, so the tap only
                                    // logs the visit data.
                                    coroutineScope.launch {
                                        logger.logInfo(javaClass.name, "Unable to navigate from switch visit list to $customerBid as visitId is null | data: $visit")
                                    }
                                }
                            }
                        }
                    }
                },
                onNoVisitPicked = {
                    mediaPlayerExpander?.invoke(false)
                }
            )
        }

        autoNavVisitId.collectAsState().value?.let {
            // The Unit key runs this once per entry into this branch. Setting the flow back to
            // null removes the branch, so a later value such as "42" enters it again and navigates
            // again.
            LaunchedEffect(Unit) {
                navController.navigate("visit/visitView?visitId={visitId}".replace("{visitId}", TaskNavigationRoute.VisitIdArg(it).value))
                autoNavVisitId.value = null
            }
        }
    }
}

/**
 * Returns true only when showBookingWarning() held and the customer view activity was started from
 * the booking source, source id and customer bid.
 */
private fun didNavigateToCustomerViewActivity(context: Context, content: EntityMediaPlayerContent): Boolean {
    return if (content.showBookingWarning()) {
        context.startActivity(context.newIntentToCustomerViewActivity(content.booking.source, content.booking.sourceId, content.customer.customerBid))
        true
    } else {
        false
    }
}
