/*
 * Returns the profile image from careworkerPhotoUseCase.observeProfileImage() on the view model.
 */
package com.draremex.passsystem.ui.screens.account

private suspend fun fetchProfilePhoto(model: AccountViewModel) =
    model.careworkerPhotoUseCase.observeProfileImage()
