/*
 * Holds no state and implements a plain function type, so a caller can map it over a list of
 * WeltaLiaInfo values with their positions. Each call yields a browser entry in "Default Group"
 * whose composable renders OtherWeltaLiaMethodsPreview with that value.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

// Builds the Showkase entry for one preview parameter, keyed by its index.
internal object OtherWeltaLiaMethodsPreviewFactory :
    (Int, WeltaLiaInfo) -> ShowkaseBrowserComponent {
  /**
   * The key is a fixed prefix with the index appended, so index 3 gives a key ending in "_null_3".
   * Distinct entries therefore need distinct indexes.
   */
  override fun invoke(index: Int, previewParam: WeltaLiaInfo): ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
    componentKey =
        "com.draremex.passsystem.ui.screens.weltaLia.compose_null_DefaultGroup_OtherWeltaLiaMethodsPreview_0_null_$index",
    group = "Default Group",
    componentName = "OtherWeltaLiaMethodsPreview",
    component = @Composable {
      // The lambda captures previewParam, so the preview is drawn with the same value on every
      // composition.
      com.draremex.passsystem.ui.screens.weltaLia.compose.`OtherWeltaLiaMethodsPreview`(previewParam)
    })
}
