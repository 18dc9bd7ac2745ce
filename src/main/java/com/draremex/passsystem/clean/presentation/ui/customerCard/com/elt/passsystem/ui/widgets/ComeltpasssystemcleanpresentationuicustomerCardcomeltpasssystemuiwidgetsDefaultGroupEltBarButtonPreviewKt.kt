/*
 * Exposes the EltBarButtonPreview composable as a single Showkase browser entry, listed under
 * "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The lambda is a composable, so EltBarButtonPreview runs only when Showkase composes this entry,
 * not when the value is created.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsDefaultGroupEltBarButtonPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets_null_DefaultGroup_EltBarButtonPreview_0_null",
        "Default Group", "EltBarButtonPreview",
        @Composable { EltBarButtonPreview() })
