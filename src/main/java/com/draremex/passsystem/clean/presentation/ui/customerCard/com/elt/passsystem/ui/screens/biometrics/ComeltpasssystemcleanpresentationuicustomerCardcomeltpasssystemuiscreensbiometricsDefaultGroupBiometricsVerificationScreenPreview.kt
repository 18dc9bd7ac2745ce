/*
 * Holds a top-level value of type c built from a key string, the label "Default Group", the name
 * BiometricsVerificationScreenPreview and a stored composable lambda that calls that preview
 * function.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics

import com.airbnb.android.showkase.models.c

/**
 * The key string joins the package, the group and the function name with underscores, and the
 * lambda comes from the singleton object in this package, so a rename must update both.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensbiometricsDefaultGroupBiometricsVerificationScreenPreview: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.biometrics_null_DefaultGroup_BiometricsVerificationScreenPreview_0_null",
    "Default Group",
    "BiometricsVerificationScreenPreview",
    ComposableSingletonsComeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensbiometricsDefaultGroupBiometricsVerificationScreenPreviewKt.lambda_1,
    null,
    null,
    416
)
