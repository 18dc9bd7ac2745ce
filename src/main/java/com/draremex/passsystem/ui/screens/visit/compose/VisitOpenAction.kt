/*
 * Opens whatever a tapped warning points to. It finds the visit matching both ids, then either
 * starts the customer menu activity when the visit shows a booking warning, navigates to the visit
 * view when the task has an id, or logs from a launched coroutine when it has none. A tap that
 * matches no visit does nothing.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.presentation.ui.customerCard.CustomerViewActivity
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VisitOpenAction(
    private val visits: List<MediaPlayerVisit>,
    private val visitId: String?,
    private val customerBid: String,
    private val context: Context,
    private val onResult: ((Boolean) -> Unit)?,
    columnScope: ColumnScope,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val repository: LoggerRepository,
) : () -> Unit {
    override fun invoke() {
        // Both ids must be equal, so a null visitId matches only a task whose visitId is null, and
        // the first match wins.
        visits.find {
            it.content.task.visitId == visitId &&
                it.content.customer.customerBid == customerBid
        }?.let {
            val visit = it.content
            val warning = it.switchVisitItem
            // This is null when the visit has no switch item, and it is passed to the activity as
            // is.
            val visitBid = warning?.associatedVisitId
            if (visit.showBookingWarning()) {
                context.startActivity(
                    CustomerViewActivity.newIntentToMenu(
                        context,
                        visit.customer.customerBid,
                        visit.booking.source,
                        visit.booking.sourceId,
                        visitBid,
                    ),
                ).also {
                    // Reporting false here matches what the list's header tap sends.
                    onResult?.invoke(false)
                }
            } else {
                // For task id "v42" the route becomes "visit/visitView?visitId=v42". navigate
                // returns Unit, never null, so the logging branch runs only when the task id is
                // null.
                it.content.task.visitId?.let { visitId ->
                    val route = "visit/visitView?visitId={visitId}".replace(
                        "{visitId}",
                        visitId,
                    )
                    navController.navigate(route = route)
                } ?: coroutineScope.launch {
                    // Visit has no id to navigate to yet
                    SwitchVisitListNavDestinationLogLambda(repository, customerBid, it)(this)
                }
            }
        }
    }
}
