/*
 * Shows a modal dialog that stacks a title, a caller-supplied image centred horizontally, a
 * caller-supplied body and a row of two text buttons. ShowImageDialog builds the layout and passes
 * the button texts, log tag and callbacks to Buttons, which logs each click on a coroutine and
 * then runs the matching callback. The dialog keeps no visibility state, so it stays on screen
 * until the caller stops composing it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.visit.compose.VisitComposeStyles
import kotlinx.coroutines.launch

/*
*〈イメージ＋ラベル＋ボタン〉ダイアログ
*/
@Composable
fun ShowImageDialog(
    modifier: Modifier = Modifier,
    title: String,
    image: @Composable () -> Unit,
    body: @Composable () -> Unit,
    confirmButtonText: String = "",
    dismissButtonText: String = "",
    logTag: String,
    onPositive: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {

    // Back presses and outside taps go to onDismiss, and do nothing when it is null. Turning off
    // the platform default width lets the column's padding decide how wide the dialog is.
    Dialog(
        onDismissRequest = { onDismiss?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The first 22dp horizontal padding lies outside the white rounded background as a margin,
        // while the later 24dp horizontal and 20dp top padding lie inside it.
        Column(
            modifier = modifier
                .padding(horizontal = 22.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 24.dp)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // ダイアログタイトル
            Text(
                text = title,
                color = Color.Black,
                style = VisitComposeStyles.tireStyle
            )

            Spacer(Modifier.height(24.dp))

            // イメージ
            Box(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                image.invoke()
            }

            Spacer(Modifier.height(24.dp))

            // ダイアログボディ
            body.invoke()

            Spacer(Modifier.height(11.dp))

            // ボタン
            Buttons(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(bottom = 8.dp),
                confirmButtonText = confirmButtonText,
                dismissButtonText = dismissButtonText,
                logTag = logTag,
                onPositive = onPositive,
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Both buttons are shown even when their text is left at the empty default, with dismiss on the
 * left and confirm on the right.
 */
@Composable
private fun Buttons(
    modifier: Modifier,
    confirmButtonText: String = "",
    dismissButtonText: String = "",
    logTag: String,
    onPositive: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The scope is cancelled when Buttons leaves composition.
    val logger = rememberLogger()
    val scope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The log write is launched as a coroutine and onDismiss runs at once without waiting for
        // it; with the text "Cancel" the message is "Cancel, selected".
        TextButton(
            onClick = {
                scope.launch {
                    logger.log(
                        tag = logTag,
                        message = "$dismissButtonText, selected"
                    )
                }
                onDismiss?.invoke()
            },
        ) {
            Text(
                text = dismissButtonText,
                color = Color(0xFFB02CF7)
            )
        }

        // Same order as the dismiss button: the log is launched first, then onPositive runs if it
        // is set.
        TextButton(
            onClick = {
                scope.launch {
                    logger.log(
                        tag = logTag,
                        message = "$confirmButtonText, selected"
                    )
                }
                onPositive?.invoke()
            },
        ) {
            Text(
                text = confirmButtonText,
                color = Color(0xFFB02CF7)
            )
        }
    }
}
