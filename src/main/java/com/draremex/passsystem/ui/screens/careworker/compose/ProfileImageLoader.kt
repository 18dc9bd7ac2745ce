/*
 * Launches a coroutine in the receiver scope that reads the image bytes from a Loaded profile
 * image and stores them in imageData. Any other state fails the cast inside that coroutine.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.loadProfileImage(
    imageData: MutableState<ByteArray?>,
    profilePictureState: EntityProfileImage
) {
    launch {
        imageData.value = (profilePictureState as EntityProfileImage.Loaded).getImage()
    }
}
