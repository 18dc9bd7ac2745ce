/*
 * Holds no state and is typed as a function of an index and a WeltaLiaInfo, so a caller can map it
 * over a list of parameters. Each call produces a "Default Group" entry named
 * OtherWeltaLiaMethodsPreviewNoReasonSelected that renders that preview with the given value.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

// Builds the Showkase entry for one preview parameter, keyed by its index.
internal object OtherWeltaLiaMethodsPreviewNoReasonSelectedFactory :
    (Int, WeltaLiaInfo) -> ShowkaseBrowserComponent {
  /**
   * Only the trailing index varies between keys. Index 0 ends the key in "_null_0", so reusing an
   * index repeats the key.
   */
  override fun invoke(index: Int, previewParam: WeltaLiaInfo): ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
    componentKey =
        "com.draremex.passsystem.ui.screens.weltaLia.compose_null_DefaultGroup_OtherWeltaLiaMethodsPreviewNoReasonSelected_0_null_$index",
    group = "Default Group",
    componentName = "OtherWeltaLiaMethodsPreviewNoReasonSelected",
    component = @Composable {
      // The captured previewParam is passed unchanged to the preview composable each time it
      // composes.
      com.draremex.passsystem.ui.screens.weltaLia.compose.`OtherWeltaLiaMethodsPreviewNoReasonSelected`(previewParam)
    })
}
