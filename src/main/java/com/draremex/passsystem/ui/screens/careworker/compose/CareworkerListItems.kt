/*
 * Adds one lazy-list row per CareWorkerListItem, with a when over its subtype choosing a section
 * header, an inset divider or a clickable care worker row; only the care worker rows get
 * onItemClick.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.ui.screens.careworker.CareWorkerListItem

fun LazyListScope.CareworkerListItems(
    items: List<CareWorkerListItem>,
    onItemClick: (String) -> Unit
) {
    // With key set to null, rows are tracked by position, so inserting or removing items shifts
    // remembered state onto other rows.
    items(
        items = items,
        key = null
    ) { item: CareWorkerListItem ->
        when (item) {
            is CareWorkerListItem.SectionHeader -> {
                CareworkerSectionHeader(item)
            }

            is CareWorkerListItem.ItemDivider -> {
                // The divider starts 72 dp from the leading edge rather than spanning the full
                // width.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth().padding(start = 72.dp)
                )
            }

            is CareWorkerListItem.CareWorkerEntry -> {
                CareworkerListItem(item, onItemClick)
            }
        }
    }
}
