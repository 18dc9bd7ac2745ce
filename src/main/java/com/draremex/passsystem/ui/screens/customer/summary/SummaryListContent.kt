/*
 * Fills a lazy list with one SummaryItemsContent per section, in list order, giving every row the
 * same editable flag and click handlers; with no keys given, rows are keyed by position.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal class SummaryListContent(
    val items: ArrayList<SummarySection>,
    val isEditable: Boolean,
    val onItemClicked: (Int) -> Unit,
    val onItemLongClicked: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(items) { section ->
            SummaryItemsContent(
                section, isEditable, onItemClicked, onItemLongClicked
            )
        }
    }
}
