/*
 * Maps a PIN authentication check to the view model's PIN state: Enabled only for Right(true),
 * otherwise Disabled.
 */
package com.draremex.passsystem.ui.screens.account

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure

private fun handlePinAuthResult(
    model: AccountViewModel,
    result: Either<PinAuthenticationFailure, Boolean>
) {

    // Failures get no separate state and show as Disabled.
    when (result) {
        is Either.Left -> model.pinAuthStateMutable.value = AccountState.Disabled
        is Either.Right -> {
            val isEnabled = result.value
            model.pinAuthStateMutable.value =
                if (isEnabled) AccountState.Enabled else AccountState.Disabled
        }
    }
}
