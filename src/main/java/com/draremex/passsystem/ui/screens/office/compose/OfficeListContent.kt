/*
 * Adds the office selection screen's rows to a lazy list in a fixed order: a header, a 14dp gap,
 * the selectable office items, a selection header, then a 40dp bottom gap. The non-V2 error flag
 * goes to all three content rows. The flows and callbacks are handed to the office item list as
 * they are.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passsystem.ui.screens.office.SelectionError
import kotlinx.coroutines.flow.StateFlow

internal fun LazyListScope.OfficeListContent(
    showNonV2Error: Boolean,
    offices: List<Office>,
    selectionErrorFlow: StateFlow<SelectionError>,
    selectedOfficeFlow: StateFlow<Office?>,
    loadingFlow: StateFlow<Boolean>,
    callbacks: OfficeSelectionCallbacks,
) {
    item {
        Header(showNonV2Error)
    }
    item {
        Spacer(modifier = Modifier.height(14.dp))
    }

    item {
        OfficeSelectionItems(
            officeSelectionCallbacks = callbacks,
            offices, selectionErrorFlow, selectedOfficeFlow, loadingFlow,
            showNonV2Error
        )
    }

    item {
        OfficeSelectionHeader(showNonV2Error)
    }

    item {
        Spacer(modifier = Modifier.height(40.dp))
    }
}
