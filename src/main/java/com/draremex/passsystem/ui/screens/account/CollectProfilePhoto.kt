/*
 * Keeps the profile photo in sync with the latest emitted photo bytes.
 */
package com.draremex.passsystem.ui.screens.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AccountViewModel.collectProfilePhoto(photoFlow: Flow<ByteArray?>) {
    // collectLatest cancels an unfinished update when a newer photo arrives, and suspends until
    // the flow ends.
    photoFlow.collectLatest { photo -> updateProfilePhoto(photo) }
}
