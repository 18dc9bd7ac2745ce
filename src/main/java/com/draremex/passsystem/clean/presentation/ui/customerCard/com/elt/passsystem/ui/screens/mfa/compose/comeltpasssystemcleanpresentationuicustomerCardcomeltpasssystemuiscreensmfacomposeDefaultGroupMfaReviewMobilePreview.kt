/*
 * Wraps MfaReviewMobile_Preview in one top-level value of type c, grouped under "Default Group".
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c

/**
 * Its id differs from the email entry's id only by the preview name segment.
 */
val comeltpasssystemcleanpresentationuicustomerCardcomeltpasssystemuiscreensmfacomposeDefaultGroupMfaReviewMobilePreview: c = c(
    "com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose_null_DefaultGroup_MfaReviewMobile_Preview_0_null",
    "Default Group",
    "MfaReviewMobile_Preview",
    { MfaReviewMobile_Preview() })
