/*
 * Acts as a lifecycle resume/pause effect body. When it is invoked on resume, it starts loading a
 * Loaded profile image into state on the given coroutine scope. Any other image kind does nothing.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileImageLoadEffect(
    private val profileImage: EntityProfileImage,
    private val scope: CoroutineScope,
    private val state: MutableState<ChosenImage?>
): (LifecycleResumePauseEffectScope) -> LifecyclePauseOrDisposeEffectResult {

    override fun invoke(receiver: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        if (profileImage is EntityProfileImage.Loaded) {
            scope.launch {
                customerInfoHeaderImageLoad(state, profileImage)
            }
        }
        // The pause/dispose handler is empty, so a load that has already launched runs on within
        // scope.
        return receiver.onPauseOrDispose { }
    }
}
