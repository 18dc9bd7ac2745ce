/*
 * Lazy-list item content that adds a vertical spacer, sized by whether
 * LocalUnscheduledVisitButtonDisplayedProvider reports that the unscheduled visit button is shown.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.clean.presentation.ui.customerCard.LocalUnscheduledVisitButtonDisplayedProvider

internal val visitRootLambda: @Composable LazyItemScope.() -> Unit = {
    // Leave more space when the unscheduled visit button is displayed.
    if (LocalUnscheduledVisitButtonDisplayedProvider.current) {
        // Reading .current makes this item recompose when the provided flag changes, so the height
        // switches between 60dp and 16dp.
        Spacer(Modifier.height(60.dp))
    } else {
        Spacer(Modifier.height(16.dp))
    }
}
