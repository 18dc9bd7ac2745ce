/*
 * States of a photo upload: an error carrying a message, a loading flag, success with the
 * resulting photo key, or a temporary photo to display meanwhile.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

sealed class UploadPhotoState {

    sealed class Error(val msg: String) : UploadPhotoState() {
        class Default(msg: String) : Error(msg)
        object MissingPhotoKey : Error("")
    }

    class Loading(val isLoading: Boolean) : UploadPhotoState()
    class Success(val photoKey: String) : UploadPhotoState()
    class ShowTempPhoto(val tmpPhoto: String) : UploadPhotoState()

}
