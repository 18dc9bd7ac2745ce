package com.draremex.passsystem.ui.screens.visit.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.utils.Throttler2
import kotlinx.coroutines.flow.f0_2

internal class VisitListBuilder(
    private val count: Int,
    private val enabled: Boolean,
    private val visitState: VisitUiModel,
    private val flow: f0_2<*>,
    private val dispatcher: Throttler2,
    private val onResult: Function1<*, *>,
    private val selectedState: MutableState<*>,
) : (LazyListScope) -> Unit {
    /**
     * Emits count items that are all identical. Each gets the same arguments, and the item index
     * is not passed on.
     */
    override fun invoke(scope: LazyListScope) {
        scope.items(count) {
            VisitItemsContent(
                enabled,
                visitState,
                flow,
                dispatcher,
                onResult,
                selectedState,
            )
        }
    }
}
