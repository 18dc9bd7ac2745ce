/*
 * Outcomes of the account screen's actions are grouped into sealed subfamilies, so an observer can
 * branch exhaustively on PPE supplies visibility, logout, office lookup and diagnostics sending.
 */
package com.draremex.passsystem.clean.presentation.ui.account

import com.draremex.passsystem.clean.data.entity.office.OfficeEntity

sealed class AccountState {

    class PpeSuppliesState(
        val shouldDisplay: Boolean
    ) : AccountState()

    sealed class LogoutState : AccountState() {
        object Success: LogoutState()
        object Loading: LogoutState()
    }

    sealed class GetOffice : AccountState() {
        object Loading : GetOffice()
        class Success(val office: OfficeEntity, val userName: String) : GetOffice()
    }

    sealed class SendDiagnostics : AccountState() {
        object Loading : SendDiagnostics()
        /**
         * Default carries a message supplied by the caller, while UnableToConnect is a singleton
         * with a fixed message, so that failure is recognised by its type.
         */
        sealed class Error(val msg: String): SendDiagnostics() {
            class Default(msg: String): Error(msg)
            object UnableToConnect: Error("")
        }
        object Success: SendDiagnostics()
    }

}
