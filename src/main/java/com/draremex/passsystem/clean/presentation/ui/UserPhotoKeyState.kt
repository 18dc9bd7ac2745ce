/*
 * Models loading a user's photo key: Loading, Success with a possibly null key, or Error with its
 * exception.
 */
package com.draremex.passsystem.clean.presentation.ui

sealed class UserPhotoKeyState {
    class Success(val data:String?):UserPhotoKeyState()
    data class Error(val ex:Exception):UserPhotoKeyState()
    object Loading:UserPhotoKeyState()
}
