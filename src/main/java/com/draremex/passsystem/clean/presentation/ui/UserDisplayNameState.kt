/*
 * Models loading a user's display name: Loading, Success holding a possibly null value, or Error
 * holding the exception.
 */
package com.draremex.passsystem.clean.presentation.ui

sealed class UserDisplayNameState {
    class Success(val data:String?):UserDisplayNameState()
    data class Error(val ex:Exception):UserDisplayNameState()
    object Loading:UserDisplayNameState()
}
