/*
 * Wraps three unrelated UI actions in one callback that Compose can take as a plain () -> Unit,
 * choosing the branch by the action code. The untyped target, argument and extra must match the
 * types the chosen branch casts them to; a wrong type is only caught on invocation, as a
 * ClassCastException. Every branch writes the shared showDialog state, so the caller's dialog
 * follows the last action run.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments
import com.draremex.passsystem.clean.presentation.ui.bodymaps.createBodyMapsIntent
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.VisitUiModel

// action 0 copies the authenticator secret, 1 cancels a visit, anything else opens the body maps screen
class MfaActionHandler(
    private val showDialog: MutableState<Boolean>,
    private val target: Any?,
    private val argument: Any?,
    private val extra: Any?,
    private val action: Int
) : () -> Unit {

    /**
     * Builds the visit-cancel case: the visit becomes target, the cancel callback argument and the
     * logger extra, matching the casts in branch 1.
     */
    constructor(
        visit: VisitUiModel,
        dialogState: MutableState<Boolean>,
        journeyLogger: UserJourneyLogger,
        onCancel: () -> Unit
    ) : this(
        dialogState,
        visit,
        onCancel,
        journeyLogger,
        1
    )

    override fun invoke() {
        when (action) {
            0 -> {
                // The flag is set before the clipboard write and the log, so it stays raised even
                // if a later cast throws.
                showDialog.value = true
                (target as ClipboardManager).setText(
                    AnnotatedString((argument as RequestMfaAuthenticatorQrCode).secret)
                )
                (extra as UserJourneyLogger).logSelection("Copy Secret Key")
            }
            // A visit with a related booking only raises the dialog; neither the log nor onCancel
            // runs then.
            1 -> if ((target as VisitUiModel).hasRelatedBooking) {
                showDialog.value = true
            } else {
                (extra as UserJourneyLogger).logSelection("Cancel visit")
                (argument as () -> Unit).invoke()
            }
            else -> {
                // Codes such as 2 or -1 land here; the dialog is hidden before launch, and extra
                // must be a String.
                showDialog.value = false
                val launcher = target as ManagedActivityResultLauncher<Intent, ActivityResult>
                val context = argument as Context
                launcher.launch(
                    createBodyMapsIntent(
                        context,
                        BodyMapsLaunchArguments(true, null, true, extra as String, false, null)
                    )
                )
            }
        }
    }
}
