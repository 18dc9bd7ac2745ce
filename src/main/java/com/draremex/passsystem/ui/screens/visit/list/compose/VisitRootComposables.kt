/*
 * Provides a shared lazy-list item lambda that adds a fixed spacer. It is 60 dp tall when
 * LocalUnscheduledVisitButtonDisplayedProvider is true, otherwise 16 dp.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.clean.presentation.ui.customerCard.LocalUnscheduledVisitButtonDisplayedProvider

object VisitRootComposables {
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        if (LocalUnscheduledVisitButtonDisplayedProvider.current) {
            Spacer(Modifier.height(60.dp))
        }
        else {
            Spacer(Modifier.height(16.dp))
        }
    }
}
