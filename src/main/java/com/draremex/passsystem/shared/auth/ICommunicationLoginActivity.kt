/*
 * Two view-switching callbacks, where only the PIN switch carries a LoginViewModel.LoginType.Pin.
 */
package com.draremex.passsystem.shared.auth

import androidx.annotation.Keep

@Keep
interface ICommunicationLoginActivity {
    fun switchToPinFragment(loginTypePin: LoginViewModel.LoginType.Pin)
    fun switchToLoginFragment()
}
