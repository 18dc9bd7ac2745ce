/*
 * Wraps an index and a MfaRowPreviewData into a c for the mobile MFA row, with the "My Account"
 * and "Mobile MFA verified" labels and a lambda that calls MfaCtaRowMobilePreview.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.MfaRowPreviewData

public object MyAccountMobileMfaVerifiedPreview :
    (Int, MfaRowPreviewData) -> c {
    /**
     * The lambda captures previewParam, so MfaCtaRowMobilePreview gets the same data each time the
     * lambda runs.
     */
    public override fun invoke(
        index: Int,
        previewParam: MfaRowPreviewData,
    ): c = c(
        "com.draremex.passsystem.ui.screens.myAccountAndSettings_null_MyAccount_MobileMFAverified_0_null_$index",
        "My Account",
        "Mobile MFA verified",
        { MfaCtaRowMobilePreview(previewParam) },
    )
}
