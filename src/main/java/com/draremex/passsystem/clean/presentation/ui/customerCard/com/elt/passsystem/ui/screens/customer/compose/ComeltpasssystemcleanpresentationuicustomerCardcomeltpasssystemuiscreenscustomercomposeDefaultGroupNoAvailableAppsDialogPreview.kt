/*
 * Holds a top-level value of type c built from a key string, the label "Default Group", the name
 * NoAvailableAppsDialogPreview and a stored composable lambda that calls that preview function.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.customer.compose

import com.airbnb.android.showkase.models.c

/**
 * The key repeats the package, the group and the function name, so renaming the preview means
 * changing this string and the referenced object together.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreenscustomercomposeDefaultGroupNoAvailableAppsDialogPreview: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.customer.compose_null_DefaultGroup_NoAvailableAppsDialogPreview_0_null",
    "Default Group",
    "NoAvailableAppsDialogPreview",
    ComposableSingletonsComeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreenscustomercomposeDefaultGroupNoAvailableAppsDialogPreviewKt.lambda_1,
    null,
    null,
    416
)
