/*
 * Composition local telling composables whether the unscheduled visit button is shown; it reads
 * false without a provider.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalUnscheduledVisitButtonDisplayedProvider: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
