/*
 * Copies a loaded profile picture's bytes into observable state.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.EntityProfileImage

suspend fun getCareworkerImage(imageData: MutableState<ByteArray?>, profilePictureState: EntityProfileImage) {
    // Requires the Loaded variant; any other variant fails the cast.
    imageData.value = (profilePictureState as EntityProfileImage.Loaded).getImage()
}
