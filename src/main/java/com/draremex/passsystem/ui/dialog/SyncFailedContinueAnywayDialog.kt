/*
 * Offers three ways out after a failed sync: log-in always, and continue anyway and retry when
 * their flags allow. Visibility lives in the caller's MutableState, which the composable reads and
 * each button clears. The caller opens the dialog by setting the state to true.
 */
package com.draremex.passsystem.ui.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.utils.EventThrottler
import com.draremex.passsystem.ui.utils.throttler

/**
 * Shown while showDialog.value is true. Each button logs its choice, runs its action, hides the
 * dialog and logs the dismissal; continue anyway and retry appear only when allowed.
 */
@Composable
fun SyncFailedContinueAnywayDialog(
    canContinueAnyway: Boolean,
    canRetry: Boolean,
    showDialog: MutableState<Boolean>,
    logger: UserJourneyLogger,
    onContinue: () -> Unit,
    onLogin: () -> Unit,
    onRetry: () -> Unit,
) {
    if (showDialog.value) {
        // The empty onDismissRequest means back press and outside taps do not close it; only a
        // button does.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.err_synchronize_failed)) },
            confirmButton = {
                if (canContinueAnyway) {
                    // Both optional buttons share the confirmButton slot, so with both flags false
                    // only the log-in button shows.
                    DialogButton(stringResource(R.string.continue_anyway), logger, showDialog, onContinue)
                }
                if (canRetry) {
                    DialogButton(stringResource(R.string.retry), logger, showDialog, onRetry)
                }
            },
            dismissButton = {
                DialogButton(stringResource(R.string.login_title), logger, showDialog, onLogin)
            },
            modifier = Modifier.padding(20.dp),
            shape = RoundedCornerShape(10.dp)
        )
    }
}

@Composable
private fun DialogButton(
    label: String,
    logger: UserJourneyLogger,
    showDialog: MutableState<Boolean>,
    action: () -> Unit,
) {
    // One throttler per button across recompositions, so a double tap runs the action once.
    val singleClick = remember { EventThrottler.throttler() }
    TextButton(
        onClick = {
            singleClick.run {
                // All four steps run inside the throttled block, so a rapid second tap neither
                // logs again nor repeats the action. The dismissal is logged only after the state
                // is cleared.
                logger.logSelection(label)
                action()
                showDialog.value = false
                logger.logDialogDismissed("SyncFailedContinueAnywayDialog")
            }
        }
    ) {
        Text(label)
    }
}
