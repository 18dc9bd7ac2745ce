/*
 * Builds and shows a message dialog as an extension on a nullable Context, using an inflated
 * message layout and a transparent dialog theme. showMessage hides each text view whose text is
 * null or empty, shows the progress bar only on request, and makes each button dismiss the dialog
 * before running its callback. It returns the shown dialog, or null when there is no Context. The
 * offline helper is a fixed call to showMessage.
 */
package com.draremex.passsystem.shared.utils.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.draremex.passsystem.R
import com.draremex.passsystem.databinding.DialogMessageBinding

object DialogFactory {

    /**
     * show standard message
     *
     * @param title String
     * @param body1 String
     * @param body2 String
     * @param showProgress Boolean
     * @param callOnOk () -> Unit
     * @param callOnCancel () -> Unit
     */
    fun Context?.showMessage(
        title: String?,
        body1: String? = null,
        body2: String? = null,
        showProgress: Boolean = false,
        callOnOk: () -> Unit = { },
        callOnCancel: () -> Unit = { },
        okButtonLabel: String? = null,
        cancelButtonLabel: String? = null,
        enableOkBtn: Boolean = true,
        isCancelable: Boolean = true,
        tag : String="",
        isVerticalButtonOrientation: Boolean = false,
        onDismissListener: (DialogInterface) -> Unit = { _ -> }
    ): AlertDialog? {
        // With no Context nothing is inflated or shown and the caller receives null, which lets
        // showYouAreOfflineAndCannotSendDataMessage pass its nullable receiver straight through.
        if (this == null) {
            return null
        }
        val binding = DialogMessageBinding.inflate(LayoutInflater.from(this))
        val dialog = AlertDialog.Builder(this, R.style.TransparentDialogTheme)
            .setView(binding.root)
            .create().apply {
                // This listener is attached to the dialog itself, so it also fires when the button
                // handlers below dismiss the dialog, in addition to callOnOk or callOnCancel.
                setOnDismissListener {
                    onDismissListener(it)
                }
            }

        //Title
        binding.tvDialogTitle.apply {
            // Null and empty titles are treated alike, so title = "" gives a dialog with no
            // header.
            visibility = (if (!title.isNullOrEmpty()) View.VISIBLE else View.GONE)
            text = title
        }

        //BodyText1
        binding.tvDialogBody1.apply {
            visibility = (if (!body1.isNullOrEmpty()) View.VISIBLE else View.GONE)
            text = body1
        }

        //BodyText2
        binding.tvDialogBody2.apply {
            visibility = (if (!body2.isNullOrEmpty()) View.VISIBLE else View.GONE)
            text = body2
        }

        //Progress Bar
        binding.progressBar.visibility = if (showProgress) View.VISIBLE else View.GONE

        //Ok Button
        if (enableOkBtn) {
            // When enableOkBtn is false, this code sets no label, listener or visibility on the
            // button, so it keeps whatever the layout defines.
            binding.tvOkButton.apply {
                visibility = View.VISIBLE
                text =
                    okButtonLabel ?: this@showMessage.getString(R.string.Dialog_Confirmation_ok_button)
                setOnClickListener {
                    dialog.dismiss()
                    callOnOk()
                }
            }
        }

        //Cancel Button
        binding.tvCancelButton.apply {
            // Visibility depends only on cancelButtonLabel, so the default label assigned below
            // lands on a hidden view, and a cancel button appears only when a non-empty label is
            // passed.
            visibility =
                if (cancelButtonLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            text =
                cancelButtonLabel
                    ?: this@showMessage.getString(R.string.Dialog_Confirmation_Cancel_button)
            setOnClickListener {
                dialog.dismiss()
                callOnCancel()
            }
        }

        // Vertical stacking needs both labels to be non-blank as well as the flag. For example,
        // okButtonLabel = "Yes" with no cancel label keeps the layout's orientation. A label of "
        // " makes the cancel button visible above but still fails this check.
        if (!okButtonLabel.isNullOrBlank() && !cancelButtonLabel.isNullOrBlank() && isVerticalButtonOrientation) {
            binding.llDialogBtnsContainer.orientation = LinearLayout.VERTICAL
        }

        return dialog.apply {
            // With isCancelable false, back presses and outside touches do not close the dialog,
            // so only the visible buttons or a direct dismiss call do.
            setCancelable(isCancelable)
            show()
        }
    }

    fun Context?.showYouAreOfflineAndCannotSendDataMessage() {
        // Only the title and body are set, so the OK button shows its default label and the cancel
        // button stays hidden.
        showMessage(
            title = this?.getString(R.string.alert_offline_title),
            body1 = this?.getString(R.string.alert_offline_no_send_changes_body),
        )
    }

}
