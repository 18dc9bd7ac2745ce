/*
 * Maps a PIN authentication result onto the view model's PIN flag. A Right passes its Boolean
 * straight through, while any PinAuthenticationFailure turns the flag off.
 */
package com.draremex.passsystem.ui.screens.myAccountAndSettings

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure

class InitialSetupListener(private val model: MyAccountAndSettingsViewModel) : (Either<PinAuthenticationFailure, Boolean>) -> Unit{
    override fun invoke(result: Either<PinAuthenticationFailure, Boolean>) {
        when (result) {
            is Either.Right -> {
                model.updatePinEnabled(result.value)

            }
            is Either.Left -> {
                model.updatePinEnabled(false)
            }
        }

    }

}
