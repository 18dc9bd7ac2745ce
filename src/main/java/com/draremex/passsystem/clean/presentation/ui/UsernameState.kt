/*
 * Models loading a username: Loading, Success with a possibly null name, or Error with its
 * exception.
 */
package com.draremex.passsystem.clean.presentation.ui

sealed class UsernameState {
    class Success(val data:String?):UsernameState()
    data class Error(val ex:Exception):UsernameState()
    object Loading:UsernameState()
}
