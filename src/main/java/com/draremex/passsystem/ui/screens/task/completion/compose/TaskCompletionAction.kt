/*
 * A single no-argument callable that runs one of four click behaviours, picked by an integer
 * variant and reading four untyped slots whose meaning depends on that variant. The secondary
 * constructors fix the slot layout for their cases, and invoke casts each slot back to the type
 * its branch expects. The slot order must therefore match the branch exactly, or the cast fails
 * when the click runs. Any variant other than 0, 1 or 2 is handled as a visit-start decision.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments
import com.draremex.passsystem.clean.presentation.ui.bodymaps.createBodyMapsIntent
import com.draremex.passsystem.shared.permissionService.PermissionPromptAction
import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.visit.VisitStartAction
import com.draremex.passsystem.ui.screens.visit.VisitUiModel
import com.draremex.passsystem.ui.utils.EventThrottler

/**
 * Bundles several click handlers; [variant] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class TaskCompletionAction internal constructor(
    val variant: Int,
    val subject: Any?,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : () -> Unit {

    /**
     * Stores variant 2 with the slots reordered: throttler, prompt state, logger, then the
     * permission callback.
     */
    constructor(
        throttler: EventThrottler,
        logger: UserJourneyLogger,
        onPermissionResult: (Boolean) -> Unit,
        promptState: MutableState<Boolean>,
    ) : this(2, throttler, promptState, logger, onPermissionResult)

    /**
     * Passes the variant through unchanged, so the caller must supply slots in the order that
     * variant's branch reads them.
     */
    constructor(
        subject: Any?,
        primary: Any?,
        secondary: Any?,
        callback: Function<*>,
        variant: Int,
    ) : this(variant, subject, primary, secondary, callback)

    /**
     * Stores variant 0 with the body map value, dialog state, launcher and context.
     */
    constructor(
        bodyMapValue: String?,
        rowScope: RowScope,
        dialogState: MutableState<Boolean>,
        bodyMapLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        context: Context,
    ) : this(0, bodyMapValue, dialogState, bodyMapLauncher, context)

    override fun invoke() {
        when (variant) {
            0 -> {
                // When a body map value already exists, only the dialog is raised and body maps is
                // not launched.
                if (subject as String? != null) {
                    (primary as MutableState<Boolean>).value = true
                } else {
                    val bodyMapLauncher = secondary as ManagedActivityResultLauncher<Intent, ActivityResult>
                    val context = tertiary as Context
                    // Opens body maps with fixed launch arguments, and the result comes back
                    // through the launcher's own callback.
                    bodyMapLauncher.launch(
                        createBodyMapsIntent(
                            context,
                            BodyMapsLaunchArguments(true, null, true, null, false, null)
                        )
                    )
                }
            }

            1 -> {
                // Confirmation only raises the dialog. Logging and the cancel callback run only
                // when no confirmation is required.
                if ((subject as VisitUiModel).isCancelConfirmationRequired) {
                    (primary as MutableState<Boolean>).value = true
                } else {
                    (secondary as UserJourneyLogger).logEvent("Cancel visit")
                    (tertiary as () -> Unit).invoke()
                }
            }

            2 -> {
                // Wraps the prompt in a PermissionPromptAction and hands it to the throttler
                // rather than running it directly.
                val promptAction = PermissionPromptAction(
                    secondary as UserJourneyLogger,
                    tertiary as (Boolean) -> Unit,
                    primary as MutableState<Boolean>
                )
                (subject as EventThrottler).throttle(promptAction)
            }

            else -> {
                val action = subject as VisitStartAction
                // Failure is matched by type because it carries a reason. Any other
                // VisitStartAction value does nothing.
                if (action == VisitStartAction.Proceed) {
                    (primary as () -> Unit).invoke()
                } else if (action == VisitStartAction.RequestConfirmation) {
                    (secondary as (Boolean) -> Unit).invoke(true)
                } else if (action is VisitStartAction.Failure) {
                    (tertiary as (Any?) -> Unit).invoke(action.reason)
                }
            }
        }
    }
}
