/*
 * Adds one ConcernPill item per condition to a lazy list, in list order, each click passing that
 * condition to the callback.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.draremex.passsystem.ui.screens.customer.Condition

private class ConcernListContent(
    private val concerns: List<Condition>,
    private val onConditionClicked: (Condition) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Empty concerns add no items.
        concerns.forEach { condition ->
            scope.item {
                ConcernPill(condition, onClick = { onConditionClicked(condition) })
            }
        }
    }
}
