/*
 * Shows a list of switch-visit warnings built from the given visits and routes taps on them to a
 * throttled handler that opens the customer or the visit. For each visit with a switchVisitItem,
 * the item is copied with the customer's display name and profile image, both collected from that
 * visit's flows. The list and its Column are composed only when at least one item remains.
 * messageFlow is observed on every composition, and while it holds a value a navigation effect is
 * launched with it. RecordBreakRoot is always composed last.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.customer.formatDisplayName
import com.draremex.passsystem.ui.screens.mediaplayer.LocalOnExpandedChanged
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.screens.mediaplayer.SwitchVisit
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler
import com.draremex.passsystem.ui.widgets.recordbreaks.RecordBreakRoot
import kotlinx.coroutines.flow.MutableStateFlow

internal class SwitchVisitListContent(
    private val visits: List<MediaPlayerVisit>,
    private val messageFlow: MutableStateFlow<String?>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val visitList = buildList {
            visits.forEach { visit ->
                val customer = visit.customerDetailsFlows?.customerFlow?.collectAsState(null)?.value
                val associatedCustomerWarning = visit.switchVisitItem
                val item = associatedCustomerWarning?.run {
                    // The image reads as Loading until the flow emits, and falls back to None when
                    // the visit has no detail flows or no image flow.
                    val profileImage =
                        visit.customerDetailsFlows
                            ?.profileImageFlow
                            ?.collectAsState(initial = EntityProfileImage.Loading)
                            ?.value
                            ?: EntityProfileImage.None
                    // Only customerName and image are replaced, and the name stays empty until the
                    // customer has loaded.
                    copy(
                        customerName = customer?.let(::formatDisplayName).orEmpty(),
                        image = profileImage,
                    )
                }
                if (item != null) {
                    add(item)
                }
            }
        }

        // With no items, none of the list's state or handlers are created.
        if (visitList.isNotEmpty()) {
            val logger = rememberLogger()
            // This coroutine scope shadows the AnimatedContentScope parameter, so from here on
            // scope means the coroutine scope handed to the handler.
            val scope = rememberCoroutineScope()
            val onChanged = LocalOnExpandedChanged.current
            val localContext = LocalContext.current
            // Remembering the throttler keeps its throttle state across recompositions, so rapid
            // taps are judged against the same instance.
            val handler = remember { EventThrottler.throttler() }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                // The handler is rebuilt whenever any key changes, and it captures the Column's
                // scope through this, which is not one of the keys.
                val onCustomerNavigation = remember(
                    handler,
                    visits,
                    localContext,
                    onChanged,
                    navController,
                    scope,
                    logger,
                ) {
                    VisitCustomerHandler(
                        dispatcher = handler,
                        visits = visits,
                        context = localContext,
                        onResult = onChanged,
                        columnScope = this,
                        navController = navController,
                        coroutineScope = scope,
                        repository = logger,
                    )
                }
                // A header tap reports false through onChanged, the same value a completed
                // customer-menu open reports.
                val dismissOverlay = remember(onChanged) {
                    { onChanged(false) }
                }
                // item.visitId may be null, and the handler then matches only visits whose task
                // has no id.
                SwitchVisit(
                    warnings = ArrayList(visitList),
                    onItemClick = { item, _ -> onCustomerNavigation(item.customerBid, item.visitId) },
                    onHeaderClick = dismissOverlay,
                )
            }
        }
        val merged = messageFlow.collectAsState().value
        if (merged != null) {
            // With key Unit the effect starts once when the message turns non-null and is not
            // restarted by a later non-null value. It is cancelled only when the message returns
            // to null and the branch leaves composition.
            LaunchedEffect(key1 = Unit, block = {
                SwitchVisitListNavDestinationNavLambda(
                    navController = navController,
                    id = merged,
                    autoNavVisitId = messageFlow,
                )(this)
            })
        }
        RecordBreakRoot()
    }
}
