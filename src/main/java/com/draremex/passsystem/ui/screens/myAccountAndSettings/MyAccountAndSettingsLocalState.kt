/*
 * Holds the account screen's display values together with its back and take-photo callbacks.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

/**
 * What MyAccountAndSettingsScreen reads from LocalState.myAccountAndSettingsLocalState.
 */
data class MyAccountAndSettingsLocalState(
    val data: Data,
    val onBackPressed: () -> Unit,
    val onTakePhotoClicked: () -> Unit,
) {
    /**
     * careWorkerImageUrl is the only nullable field. Every other value must be supplied, even if
     * it is empty.
     */
    data class Data(
        val careWorkerName: String,
        val careWorkerUsername: String,
        val careWorkerRole: String,
        val careWorkerImageUrl: String?,
        val accessToken: String,
        val appVersionName: String,
        val appVersionCode: String,
    )
}
