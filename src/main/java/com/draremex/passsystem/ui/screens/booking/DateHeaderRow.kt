/*
 * Adds one lazy-list item per date header, marking the item at selectedIndex as selected and
 * marking a day as active when it has bookings.
 */
package com.draremex.passsystem.ui.screens.booking

import androidx.compose.foundation.lazy.LazyListScope

class DateHeaderRow(private val items: ArrayList<DateHeaderUiModel>, private val selectedIndex: Int, private val itemContent: (DateHeaderUiModel) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        items.forEachIndexed { index, headerUiModel ->
            val isSelected = selectedIndex == index
            val isActive = headerUiModel.hasBookings
            scope.item {
                DateHeaderItem(headerUiModel, itemContent, isActive, isSelected)(this)
            }
        }
    }
}
