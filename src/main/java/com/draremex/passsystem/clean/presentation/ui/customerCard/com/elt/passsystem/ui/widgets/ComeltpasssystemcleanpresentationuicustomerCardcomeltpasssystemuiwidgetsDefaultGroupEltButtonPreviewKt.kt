/*
 * Exposes the EltButtonPreview composable as a single Showkase browser entry, listed under
 * "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key follows the same package_null_group_name_0_null pattern as the sibling entries. The
 * lambda renders EltButtonPreview on demand.
 */
public val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiwidgetsDefaultGroupEltButtonPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets_null_DefaultGroup_EltButtonPreview_0_null",
        "Default Group", "EltButtonPreview",
        @Composable { EltButtonPreview() })
