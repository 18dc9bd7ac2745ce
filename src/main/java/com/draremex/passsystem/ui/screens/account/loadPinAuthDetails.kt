/*
 * Starts a PIN authentication check for the stored user and returns its Either result to the
 * caller.
 */
package com.draremex.passsystem.ui.screens.account

import arrow.core.Either
import com.draremex.passforcare.domain.entities.PinAuthenticationFailure
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase

private suspend fun loadPinAuthDetails(model: AccountViewModel): Either<PinAuthenticationFailure, Boolean> {
    // Loading is set before the check and stays until handlePinAuthResult, or another caller,
    // writes Enabled or Disabled.
    model.pinAuthStateMutable.value = AccountState.Loading
    val params = PinAuthenticationIsEnabledUseCase.PinAuthenticationIsEnabledParams(
        careWorkerName = model.localUserRepository.getUserName().orEmpty()
    )
    return model.pinAuthIsEnabledUseCase.run(params)
}
