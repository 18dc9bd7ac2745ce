/*
 * Wraps an index and a MfaRowPreviewData into a c for the email MFA row, in the same way as the
 * authenticator entry, with a lambda that calls MfaCtaRowEmailPreview.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.MfaRowPreviewData

public object MyAccountEmailMfaVerifiedPreview :
    (Int, MfaRowPreviewData) -> c {
    /**
     * The lambda is not run here, so MfaCtaRowEmailPreview is called only when whoever holds the c
     * invokes it.
     */
    public override fun invoke(
        index: Int,
        previewParam: MfaRowPreviewData,
    ): c = c(
        "com.draremex.passsystem.ui.screens.myAccountAndSettings_null_MyAccount_EmailMFAverified_0_null_$index",
        "My Account",
        "Email MFA verified",
        { MfaCtaRowEmailPreview(previewParam) },
    )
}
