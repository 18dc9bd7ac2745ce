/*
 * Pairs an index with a MfaRowPreviewData and wraps them as a c that carries a key string, the "My
 * Account" and "Authenticator MFA verified" labels, and a lambda that calls
 * MfaCtaRowAuthenticatorPreview.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings.MfaRowPreviewData

public object MyAccountAuthenticatorMfaVerifiedPreview :
    (Int, MfaRowPreviewData) -> c {
    /**
     * The index is the last part of the key, so calls with different indices produce different
     * keys.
     */
    public override fun invoke(
        index: Int,
        previewParam: MfaRowPreviewData,
    ): c = c(
        "com.draremex.passsystem.ui.screens.myAccountAndSettings_null_MyAccount_AuthenticatorMFAverified_0_null_$index",
        "My Account",
        "Authenticator MFA verified",
        { MfaCtaRowAuthenticatorPreview(previewParam) },
    )
}
