/*
 * Invoking an instance inside composition renders TaskInformationBodyMapPreview, which takes no
 * parameter.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable

class TaskInformationBodyMapPreviewContent {

    @Composable
    operator fun invoke() {
        TaskInformationBodyMapPreview()
    }
}
