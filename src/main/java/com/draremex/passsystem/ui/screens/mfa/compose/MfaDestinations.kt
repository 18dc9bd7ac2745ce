/*
 * Shared Compose pieces for the MFA screens: a composition local for the journey type, an error
 * dialog and a skip dialog, two adapters that connect the stateful verify screens to
 * MfaVerifyCodeViewModel, and helpers that read route arguments. The adapters keep the typed code
 * in a caller-owned MutableState. Each edit is checked by the view model before it is stored, and
 * Verify submits the stored value. "Verify another way" pops back to the "mfa/identities" entry
 * and leaves that entry on the stack.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.extensions.maskEmail
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import kotlinx.coroutines.flow.StateFlow

/**
 * Screens with no provider above them read the None journey.
 */
val LocalMfaJourneyType = compositionLocalOf { MfaJourneyType.None }

@Composable
fun ErrorDialog(
    title: String,
    errorFlow: StateFlow<String?>,
    okLabel: String = "OK",
    onDismiss: () -> Unit
) {
    // The dialog shows while the flow holds a non-null message, so it stays open until onDismiss
    // leads the caller to set the flow back to null.
    val error = errorFlow.collectAsState().value
    if (error != null) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text(okLabel) }
            },
            title = { Text(title) },
            text = {
                Text(error)
            }
        )
    }
}

@Composable
internal fun MfaSkipDialog(
    showDialog: MutableState<Boolean>,
    onSkipMfa: () -> Unit
) {
    // The confirm button only closes the dialog, while the dismiss button closes it and then skips
    // MFA.
    if (showDialog.value) AlertDialog(
        onDismissRequest = { showDialog.value = false },
        confirmButton = {
            TextButton({ showDialog.value = false }) {
                Text(stringResource(R.string.mfa_skip_continue))
            }
        },
        dismissButton = {
            TextButton({
                // The flag is cleared before the callback, so the dialog is already marked hidden
                // if onSkipMfa navigates away.
                showDialog.value = false
                onSkipMfa()
            }) {
                Text(stringResource(R.string.mfa_skip_text))
            }
        },
        title = { Text(stringResource(R.string.mfa_skip_dialog_title)) },
        text = { Text(stringResource(R.string.mfa_skip_text)) }
    )
}

/**
 * Maps the keyboard being open to the enabled flag and the enrol flow to the availability of other
 * methods.
 */
@Composable
internal fun VerifyAuthenticator(
    code: MutableState<String>,
    isKeyboardOpen: Boolean,
    state: VerifyingState,
    isInEnrollFlow: Boolean,
    viewModel: MfaVerifyCodeViewModel,
) {
    // Editing the code re-checks its validity before the stored field is updated.
    VerifyAuthenticator(
        code = code.value,
        enabled = isKeyboardOpen,
        verifyingState = state,
        otherMethodsEnabled = isInEnrollFlow,
        onTextChange = {
            viewModel.updateCodeValidity(it)
            code.value = it
        },
        onVerifyClicked = {
            viewModel.submitCode(code.value)
        },
        onVerifyAnotherWayClick = {
            viewModel.navHostController.popBackStack("mfa/identities", inclusive = false)
        },
    )
}

@Composable
internal fun VerifyEmailOrMobile(
    code: MutableState<String>,
    isKeyboardOpen: Boolean,
    state: VerifyingState,
    isInEnrollFlow: Boolean,
    viewModel: MfaVerifyCodeViewModel,
) {
    val value = viewModel.identityValue
    // Any method other than Mobile or Email produces an empty sent-to message.
    val message = when (viewModel.identityMethod) {
        IdentityMethod.Mobile -> {
            // Masks the middle digits, keeping the first four and the last three
            val maskedPhone = value.replace(Regex("(?<=\\d{4})\\d(?=\\d{3})")) { "*" }
            stringResource(R.string.mfa_contact_email_or_sms_not_working, maskedPhone)
        }

        IdentityMethod.Email -> stringResource(
            R.string.mfa_contact_email_or_sms_not_working,
            value.maskEmail()
        )

        else -> ""
    }
    // The resend state is collected here, so every change to uiState recomposes this screen.
    val state1 = viewModel.uiState.collectAsState().value
    VerifyEmailOrMobile(
        code = code.value,
        sentTo = message,
        resendState = state1,
        enabled = isKeyboardOpen,
        verifyingState = state,
        otherMethodsEnabled = isInEnrollFlow,
        onTextChange = {
            viewModel.updateCodeValidity(it)
            code.value = it
        },
        onResendClicked = { viewModel.onResendClicked() },
        onVerifyClicked = {
            viewModel.submitCode(code.value)
        },
        onVerifyAnotherWayClick = { viewModel.navHostController.popBackStack("mfa/identities", inclusive = false) },
    )
}

fun NavBackStackEntry.toIdentityMethod(): IdentityMethod {
    // The !! throws when the entry has no arguments or no "method" string.
    val raw = arguments?.getString("method")!!
    // Names are compared without case, so "EMAIL" matches Email. first throws
    // NoSuchElementException when nothing matches.
    return IdentityMethod.values().first {
        it.name.lowercase() == raw.lowercase()
    }
}

fun NavBackStackEntry.getValueArgument(): String {
    // Returns an empty string when there are no arguments or no "value" entry.
    return arguments?.getString("value") ?: ""
}
