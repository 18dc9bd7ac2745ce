/*
 * Exposes the EltBarButtonPreviewDisabled composable as a single Showkase browser entry, listed
 * under "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string differs from the three sibling entries only in its preview-name segment. The
 * lambda calls EltBarButtonPreviewDisabled whenever the browser draws the entry.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsDefaultGroupEltBarButtonPreviewDisabled: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets_null_DefaultGroup_EltBarButtonPreviewDisabled_0_null",
        "Default Group", "EltBarButtonPreviewDisabled",
        @Composable { EltBarButtonPreviewDisabled() })
