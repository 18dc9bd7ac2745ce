/*
 * Turns an index and a string parameter into a Showkase browser entry for the Task Images image
 * dialog.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Appending the index to a fixed prefix keeps each entry's componentKey distinct.
 */
internal val TaskImagesImagedialogPreview: (Int, String) -> ShowkaseBrowserComponent =
  { index, previewParam ->
    val MyLabel: String = "com.draremex.passsystem.ui.screens.task.completion.compose_null_TaskImages_Imagedialog_0_null_" + index
    ShowkaseBrowserComponent(
      componentKey = MyLabel,
      group = "Task Images",
      componentName = "Image dialog",
      component = @Composable {
        imageDialogPreview(previewParam)
      }
    )
  }
