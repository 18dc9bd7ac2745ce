/*
 * Writes the given profile image into the view model's profilePhotoMutable holder.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.entities.EntityProfileImage

private suspend fun setProfilePhoto(model: AccountViewModel, image: EntityProfileImage) {
    model.profilePhotoMutable.value = image
}
