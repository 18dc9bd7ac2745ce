/*
 * Turns an index and a colour list parameter into a Showkase browser entry for the Task Images
 * list preview.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Appending the index to a fixed prefix keeps each generated componentKey distinct.
 */
internal val TaskImagesImagesListPreview: (Int, List<Color>) -> ShowkaseBrowserComponent =
  { index, previewParam ->
    val MyLabel: String = "com.draremex.passsystem.ui.screens.task.completion.compose_null_TaskImages_ImagesList_0_null_" + index
    ShowkaseBrowserComponent(
      componentKey = MyLabel,
      group = "Task Images",
      componentName = "Images List",
      component = @Composable {
        // The colour list is passed unchanged to imagesPreview, which is shown in a 300 by 200 dp
        // frame.
        imagesPreview(previewParam)
      },
      widthDp = 300,
      heightDp = 200
    )
  }
