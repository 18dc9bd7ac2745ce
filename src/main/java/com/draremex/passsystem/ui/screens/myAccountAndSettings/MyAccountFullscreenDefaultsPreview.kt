/*
 * Wraps an index and a MyAccountAndSettingsViewModel.UiState into a c labelled "My Account" and
 * "Full screen defaults", whose lambda calls DefaultPreviews with that state.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import com.airbnb.android.showkase.models.c

public object MyAccountFullscreenDefaultsPreview :
    (Int, MyAccountAndSettingsViewModel.UiState) -> c {
    /**
     * The key ends with the index, which keeps the keys for different indices apart.
     */
    public override fun invoke(
        index: Int,
        previewParam: MyAccountAndSettingsViewModel.UiState,
    ): c = c(
        "com.draremex.passsystem.ui.screens.myAccountAndSettings_null_MyAccount_Fullscreendefaults_0_null_$index",
        "My Account",
        "Full screen defaults",
        { DefaultPreviews(previewParam) },
    )
}
