/*
 * Shows a message dialog with up to two buttons and reports the user's choice as a result tagged
 * with DIALOG_ID, with an optional "data" string copied from the dialog arguments into the result
 * Intent. open builds the argument Bundle and shows the dialog. A button click or a dismissal
 * calls sendActivityResult, which delivers to the parent fragment's onActivityResult if there is
 * one, or else to a BaseActivity host's onDialogResult. The receiver reads the string back with
 * extractData. The fromOnDismiss flag stops a button click from also producing the cancel result
 * that the dismissal after it would send.
 */
package com.draremex.passsystem.clean.presentation.ui.barCodeScanner

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.dialog.MessageDialog
import com.google.android.material.textview.MaterialTextView
import com.draremex.passforcare.data.utils.ScheduledInfoParser

// Variant of MessageDialog that passes additional "data" parameter.
@StabilityInferred(parameters = 0)
class BarCodeMessageDialog : MessageDialog() {
    companion object {
        const val DIALOG_ID = 5523

        fun open(
            fragmentManager: FragmentManager?,
            title: String,
            message: String,
            buttonAcceptName: String,
            buttonAcceptId: Int? = null,
            buttonRejectName: String? = null,
            buttonRejectId: Int? = null,
            data: String? = null,
        ): BarCodeMessageDialog? {
            // With no FragmentManager nothing is shown and null is returned, so callers must
            // handle a null dialog.
            if (fragmentManager == null) {
                return null
            }
            val dialog = BarCodeMessageDialog()
            val args = Bundle()
            args.apply {
                putString("title", title)
                putString("message", message)
                putString("button_accept_name", buttonAcceptName)
                buttonAcceptId?.let { putInt("button_accept_id", it) }
                buttonRejectName?.let { putString("button_reject_name", it) }
                buttonRejectId?.let { putInt("button_reject_id", it) }
                data?.let { putString("data", it) }
            }
            dialog.arguments = args
            dialog.show(fragmentManager, "BaseDialogFragment")

            return dialog
        }

        fun extractData(data: Intent?): String? {
            val dataTransform = data?.getStringExtra("data")

            return dataTransform
        }
    }

    /**
     * Stays true until a button is clicked, so only a dismissal without a button click reports
     * RESULT_CANCELED.
     */
    private var fromOnDismiss: Boolean = true

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If result was not sent yet, send user cancel event
        if (fromOnDismiss) {
            sendActivityResult(Activity.RESULT_CANCELED)
        }
    }

    override fun setupButton(
        button: MaterialTextView,
        buttonId: Int?,
        name: String?,
    ) {
        button.setOnClickListener {
            fromOnDismiss = false
            // The flag is cleared before the animation so the dismiss below sends no cancel, and
            // the button's own result is sent after the dialog is dismissed.
            animateOut {
                dismissAllowingStateLoss()
                sendActivityResult(buttonId)
            }
        }
        button.text = name
        // The button is shown only when ScheduledInfoParser.hasText accepts its name.
        button.isVisible = ScheduledInfoParser.hasText(name)
    }

    override fun sendActivityResult(resultCode: Int?) {
        val intent = Intent().apply {
            this@BarCodeMessageDialog.arguments?.let {
                it.getString("data")?.let { dataFromArgument ->
                    putExtra("data", dataFromArgument)
                }
            }
        }
        // A null resultCode, for example from a button opened without an id, is reported as
        // RESULT_CANCELED on both paths.
        parentFragment?.run {
            // Parent fragment is notified directly.
            onActivityResult(DIALOG_ID, resultCode ?: Activity.RESULT_CANCELED, intent)
        } ?: run {
            // Send activity result to parent activity.
            (activity as? BaseActivity)?.onDialogResult(
                DIALOG_ID,
                resultCode ?: Activity.RESULT_CANCELED,
                intent
            )
        }
    }
}
