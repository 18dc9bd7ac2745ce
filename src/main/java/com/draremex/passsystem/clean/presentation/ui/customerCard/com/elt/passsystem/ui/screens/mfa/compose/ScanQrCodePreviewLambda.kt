/*
 * Exposes MedicationIntervalWarningDom_Preview as the no-argument composable lambda named
 * scanQrCodePreview.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable

internal val scanQrCodePreview: @Composable () -> Unit = { MedicationIntervalWarningDom_Preview() }
