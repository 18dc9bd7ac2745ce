package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.biometrics

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the preview declared in BiometricsSuccessDialog.kt
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsbiometricsBiometricsBiometricsSuccessDialogPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.biometrics_null_Biometrics_BiometricsSuccessDialogPreview_0_null",
        "Biometrics",
        "BiometricsSuccessDialogPreview",
        @Composable { BiometricsSuccessDialogPreview() }
    )
