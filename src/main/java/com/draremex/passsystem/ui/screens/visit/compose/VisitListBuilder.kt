/*
 * Fills a lazy list with count rows, each drawn by VisitItemsContent from the same visit state,
 * string list flow, throttler, result callback and selection state.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.utils.EventThrottler
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import kotlinx.coroutines.flow.StateFlow

internal class VisitListBuilder(
    private val count: Int,
    private val enabled: Boolean,
    private val visitState: VisitUiModel,
    private val flow: StateFlow<List<String>>,
    private val dispatcher: EventThrottler,
    private val onResult: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
    private val selectedState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Emits count items. Each gets the same arguments and its own index.
     */
    override fun invoke(scope: LazyListScope) {
        // A fresh VisitItemsContent is created inside each item lambda and invoked with the item
        // scope, and a count of zero adds no rows.
        scope.items(count) { index ->
            VisitItemsContent(
                enabled,
                visitState,
                flow,
                dispatcher,
                onResult,
                selectedState,
            )(this, index)
        }
    }
}
