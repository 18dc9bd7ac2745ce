/*
 * Wraps MfaReviewEmail_Preview in one top-level value of type c, grouped under "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * MfaReviewEmail_Preview runs only when the stored lambda is invoked, not when this value is
 * initialized.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeDefaultGroupMfaReviewEmailPreview: c = c("com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_DefaultGroup_MfaReviewEmail_Preview_0_null", "Default Group", "MfaReviewEmail_Preview", { MfaReviewEmail_Preview() })
