/*
 * Clears a user's account only when asked, then passes the result on. The clear use case runs in
 * the caller's scope, and its result goes to onAccountCleared with the same scope and
 * continuation.
 */
package com.draremex.passsystem.ui.screens.account

import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import kotlinx.coroutines.CoroutineScope

internal suspend fun AccountViewModel.clearAccountData(scope: CoroutineScope, shouldClear: Boolean, onContinue: () -> Unit) {
    // When shouldClear is false, nothing is cleared and onContinue is never invoked.
    if (!shouldClear) return

    // A missing stored user name does not stop the clear; a fallback value is passed.
    val userName = localUserRepository.getUserName() ?: ""
    clearAccountUseCase(
        UseCaseClearAccount.ClearAccountParams(userName),
        scope,
        { result -> onAccountCleared(result, scope, onContinue) }
    )
}
