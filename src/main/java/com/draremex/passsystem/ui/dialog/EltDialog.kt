/*
 * Shows EltDialogContent inside a Compose Dialog; onDismissRequest fires on back press or an
 * outside tap.
 */
package com.draremex.passsystem.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import dialog.EltDialogContent
import dialog.EltDialogParams

@Composable
fun EltDialog(params: EltDialogParams, onDismissRequest: () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        EltDialogContent(params)
    }
}
