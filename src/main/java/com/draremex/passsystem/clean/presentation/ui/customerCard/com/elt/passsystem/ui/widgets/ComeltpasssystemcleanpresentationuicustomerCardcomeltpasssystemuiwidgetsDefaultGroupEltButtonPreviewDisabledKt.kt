/*
 * Exposes the EltButtonPreviewDisabled composable as a single Showkase browser entry, listed under
 * "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The display strings repeat the group and preview name that are also embedded in the key.
 * Renaming the preview means updating both.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsDefaultGroupEltButtonPreviewDisabled: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets_null_DefaultGroup_EltButtonPreviewDisabled_0_null",
        "Default Group", "EltButtonPreviewDisabled",
        @Composable { EltButtonPreviewDisabled() })
