/*
 * Starts the image load in the given scope and returns at once, without waiting for the bytes to
 * reach the state.
 */
package com.draremex.passsystem.ui.screens.account.compose

import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun getCareworkerImage2(
	coroutineScope: CoroutineScope,
	imageData: MutableState<ByteArray?>,
	profilePictureState: EntityProfileImage
) {
	coroutineScope.launch {
		getCareworkerImage(imageData, profilePictureState)
	}
}
