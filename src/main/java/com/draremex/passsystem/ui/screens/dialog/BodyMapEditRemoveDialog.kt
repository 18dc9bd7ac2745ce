/*
 * Shows a Compose alert dialog for a saved body map in one of two modes: edit-or-remove, or remove
 * confirmation. ShowEditRemoveBodyMapDialog uses the first mode. EDIT hides it and launches the
 * body maps screen through the caller's result launcher. REMOVE hides it and raises the
 * confirmation flag. ShowConfirmRemoveBodyMapDialog uses the second mode and lowers that same flag
 * on either button. Only its REMOVE reports null through onBodyMapChange. Callers must pass the
 * same MutableState for showConfirmation to both wrappers, and the flags decide which dialog
 * shows.
 */
package com.draremex.passsystem.ui.screens.dialog

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments
import com.draremex.passsystem.clean.presentation.ui.bodymaps.createBodyMapsIntent
import com.draremex.passsystem.ui.screens.DialogPreview
import com.draremex.passsystem.ui.ui.theme.AppFontFamily

/**
 * The title and button styles match, at 16sp and weight W800. Line height equals font size, so
 * single-line labels sit tight.
 */
private val titleTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight =  FontWeight.W800,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 16.sp
)

/**
 * Same family and line height as the title, but smaller and light (W300), to set the message apart
 * from the title and buttons.
 */
private val messageTextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight =  FontWeight.W300,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 16.sp
)

private val buttonTextStyle = TextStyle(
    fontSize = 16.sp,
    fontWeight =  FontWeight.W800,
    fontStyle = FontStyle.Normal,
    fontFamily = AppFontFamily,
    lineHeight = 16.sp
)

/**
 * 编辑/移除弹窗
 *
 * @param onPositiveActionSelected 点击确认按钮后执行的操作
 * @param onNegativeActionSelected 点击取消按钮后执行的操作
 * @param isConfirmingRemove 默认为False表示正常编辑操作, True表示已经进行移除操作,显示确认删除
 */
@Composable
fun BodyMapsEditRemoveDialog(
    isConfirmingRemove: Boolean = false,
    onPositiveActionSelected: () -> Unit,
    onNegativeActionSelected: () -> Unit
) {
    // An empty title turns into a null title slot below, so the edit-or-remove mode shows only the
    // message with no title row.
    var title = ""
    var message = "Do you want to edit or remove the saved body map?"
    var positiveButtonText = "EDIT"
    val positiveButtonColor = colorResource(id = R.color.colorPrimary)
    var negativeButtonText = "REMOVE"
    var negativeButtonColor = colorResource(id = R.color.colorError)
    // Confirm mode turns the positive button into REMOVE and the negative into CANCEL. CANCEL
    // takes the primary colour instead of the error colour. The positive colour stays primary in
    // both modes.
    if (isConfirmingRemove) {
        title = "Are you sure?"
        message = "This will remove the body map and can't be undone!"
        negativeButtonColor = colorResource(id = R.color.colorPrimary)
        positiveButtonText = "REMOVE"
        negativeButtonText = "CANCEL"
    }

    // Back press is enabled but onDismissRequest does nothing, and outside taps are disabled. So
    // the dialog stays until a button callback clears the caller's flag.
    AlertDialog(
        onDismissRequest = { /*Do nothing*/ },
        confirmButton = {
            TextButton(onClick = { onPositiveActionSelected() }) {
                Text(
                    text = positiveButtonText,
                    color = positiveButtonColor,
                    style = buttonTextStyle,
                )


            }
        },
        dismissButton = {
            TextButton(onClick = { onNegativeActionSelected() }) {
                Text(
                    text = negativeButtonText,
                    color = negativeButtonColor,
                    style = buttonTextStyle,
                )

            }
        },
        title = if (title.isEmpty())
            null
        else
            {
                { Text(text = title, style = titleTextStyle,) }
            },
        text = { Text(text = message, style = messageTextStyle,) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    )
}

@Composable
fun ShowConfirmRemoveBodyMapDialog(
    showConfirmation: MutableState<Boolean>,
    onBodyMapChange: (String?) -> Unit,
) {
            // The flag is cleared before null is reported, so the dialog closes even if the
            // callback recomposes the caller.
            BodyMapsEditRemoveDialog(
            isConfirmingRemove = true,
        onPositiveActionSelected = {
            showConfirmation.value = false
            onBodyMapChange(null)
        },
        onNegativeActionSelected = {
            showConfirmation.value = false
        })
        }

@Composable
fun ShowEditRemoveBodyMapDialog(
    bodyMapLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    bodyMaps: String?,
    showEditRemove: MutableState<Boolean>,
    showConfirmation: MutableState<Boolean>,
) {
    // EDIT hides this dialog, then passes the current bodyMaps string in the positional launch
    // arguments. The result comes back through the launcher's own callback. REMOVE never clears
    // the body map here; it only switches the flags so the confirmation dialog can take over.
    BodyMapsEditRemoveDialog(
        onPositiveActionSelected = {
            showEditRemove.value = false
            bodyMapLauncher.launch(
                createBodyMapsIntent(
                    context,
                    BodyMapsLaunchArguments(
                        true,
                        null,
                        true,
                        bodyMaps,
                        false,
                        null
                    )
                )
            )
        },
        onNegativeActionSelected = {
            showEditRemove.value = false
            showConfirmation.value = true
        })
}
