/*
 * Shows a photo warning dialog with an OK button. OK marks the flow as proceeded and runs
 * doProceed, while any dismissal without OK runs onDismiss, which does nothing by default.
 */
package com.draremex.passsystem.clean.presentation.utils

import android.content.Context

import com.draremex.passsystem.R
import com.draremex.passsystem.shared.utils.view.DialogFactory
import com.draremex.passsystem.shared.utils.view.DialogFactory.showMessage

fun displayPhoneWarningMessage(
    context: Context,
    onDismiss: () -> Unit = {},
    doProceed: () -> Unit
) {
    // Set once the user proceeds, so dismissing afterwards does not call onDismiss
    var proceeded = false
    context.showMessage(
        context.getString(R.string.phone_photo_warning_whisper_title),
        context.getString(R.string.phone_photo_warning_message),
        callOnOk = { proceeded = true; doProceed() },
        okButtonLabel = context.getString(R.string.ok),
        onDismissListener = { if(!proceeded) onDismiss() }
    )
}
