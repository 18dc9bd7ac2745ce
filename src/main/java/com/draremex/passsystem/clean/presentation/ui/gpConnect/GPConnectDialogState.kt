package com.draremex.passsystem.clean.presentation.ui.gpConnect

/**
 * State Klasse für die Policy Validation des eingegebenen String.
 * - OK: Es besteht keine Validation Errors aus Sicht der Password Policy.
 * - Rejected: Es besteht eine Validation Errors aus Sicht der Password Policy.
 */
sealed class GPConnectDialogState {
    object Idle : GPConnectDialogState()
    /**
     * ValidationPolicy and PasswordMatchResult are separate checks, each with its own OK and
     * Rejected, so match on the enclosing class to tell them apart.
     */
    sealed class ValidationPolicy: GPConnectDialogState() {
        object OK : ValidationPolicy()
        object Rejected : ValidationPolicy()
    }

    sealed class PasswordMatchResult: GPConnectDialogState() {
        object OK : PasswordMatchResult()
        object Rejected : PasswordMatchResult()
    }

    class OnViewReady(val displayNameUseCase: String): GPConnectDialogState()
}
