/*
 * Holds an office list's data and selection callback from construction and, when invoked inside a
 * lazy-list item, passes all of it to OfficeList.
 */
package com.draremex.passsystem.ui.screens.office.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.draremex.passforcare.domain.entities.Office
import kotlinx.coroutines.flow.StateFlow

class OfficeSelectionItems(
    private val callbacks: OfficeActions,
    private val offices: List<Office>,
    private val selectedOffice: StateFlow<Office?>,
    private val officeFilter: StateFlow<Office?>,
    private val searchText: StateFlow<String>,
    private val showAll: Boolean
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The three state flows are handed over as flows, not collected here, and selection events
        // go to the callbacks object's onOfficeSelected.
        OfficeList(
            offices,
            showAll,
            selectedOffice,
            officeFilter,
            searchText,
            callbacks::onOfficeSelected
        )
    }
}
