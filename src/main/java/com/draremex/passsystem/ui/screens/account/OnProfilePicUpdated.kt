package com.draremex.passsystem.ui.screens.account

/**
 * The result is only Unit, so completion carries no data to handle.
 */
internal suspend fun AccountViewModel.onProfilePicUpdated(result: Unit) {
    // Nothing further to do once the profile picture update has completed.
}
