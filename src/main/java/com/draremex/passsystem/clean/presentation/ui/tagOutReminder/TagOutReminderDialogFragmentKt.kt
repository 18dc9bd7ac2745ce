/*
 * Renders the tag-out reminder as a themed EltDialogContent with the given title and message, one
 * acknowledge action laid out horizontally, and a tinted icon.
 */
@file:JvmName("TagOutReminderDialogFragmentKt")

package com.draremex.passsystem.clean.presentation.ui.tagOutReminder

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.draremex.passsystem.ui.dialog.EltDialogActionsDirection
import dialog.EltDialogAction
import dialog.EltDialogContent
import dialog.EltDialogIcon
import dialog.EltDialogParams
import app.theme.PassForCareTheme

/**
 * onClick defaults to null so the preview can render without a handler; the fragment passes one
 * that logs and then closes the dialog.
 */
@Composable
internal fun DialogContent(
    title: String,
    message: String,
    onClick: (() -> Unit)? = null
) {
    PassForCareTheme {
        EltDialogContent(
            dialog = EltDialogParams(
                title = title,
                message = message,
                actions = listOf(
                    EltDialogAction(
                        text = stringResource(id = com.draremex.passforcare.app.resources.R.string.acknowledge),
                        onClick = onClick
                    )
                ),
                direction = EltDialogActionsDirection.HORIZONTAL,
                icon = EltDialogIcon(
                    color = Color(0xFFE09600)
                )
            )
        )
    }
}

/**
 * Design-time preview only; it passes no onClick, so the acknowledge button does nothing here.
 */
@Preview("Tag Out Reminder Dialog", group = "Dialog", showBackground = true)
@Composable
private fun PreviewDialogContent() {
    DialogContent(
        title = "Reminder",
        message = "Don't forget to tag out of Sam's Afternoon Visit before leaving the property"
    )
}
