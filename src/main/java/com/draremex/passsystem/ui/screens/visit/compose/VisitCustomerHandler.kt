/*
 * Turns a (customerBid, visitId) tap into a VisitOpenAction bound to the stored visits, context,
 * navigation, coroutine scope and logger, and hands it to the EventThrottler. Whether and when the
 * action actually runs is decided by the throttler.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import com.draremex.passsystem.ui.utils.EventThrottler
import kotlinx.coroutines.CoroutineScope

internal class VisitCustomerHandler(
    private val dispatcher: EventThrottler,
    private val visits: List<MediaPlayerVisit>,
    private val context: Context,
    private val onResult: ((Boolean) -> Unit)?,
    private val columnScope: ColumnScope,
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val repository: LoggerRepository,
) : (String, String?) -> Unit {
    /**
     * A new action is built on each call, so it carries the ids of this tap rather than of an
     * earlier one.
     */
    override fun invoke(customerBid: String, visitId: String?) {
        dispatcher.run(
            VisitOpenAction(
                visits = visits,
                visitId = visitId,
                customerBid = customerBid,
                context = context,
                onResult = onResult,
                columnScope = columnScope,
                navController = navController,
                coroutineScope = coroutineScope,
                repository = repository,
            ),
        )
    }
}
