package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.biometrics

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

// Showkase browser entry for the preview declared in BiometricsNotRecognisedDialog.kt
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsbiometricsBiometricsBiometricsNotRecognisedDialogPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.biometrics_null_Biometrics_BiometricsNotRecognisedDialogPreview_0_null",
        "Biometrics",
        "BiometricsNotRecognisedDialogPreview",
        @Composable { BiometricsNotRecognisedDialogPreview() }
    )
