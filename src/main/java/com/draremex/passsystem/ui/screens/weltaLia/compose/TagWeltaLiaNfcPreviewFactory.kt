/*
 * Implements a function type with no state, turning each indexed WeltaLiaInfo into a browser
 * entry. The entry is placed in "Default Group" and its composable shows TagWeltaLiaNfcPreview for
 * that value.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

// Builds the Showkase entry for one preview parameter, keyed by its index.
internal object TagWeltaLiaNfcPreviewFactory :
    (Int, WeltaLiaInfo) -> ShowkaseBrowserComponent {
  /**
   * The key is a constant prefix plus the index, so index 4 yields a key ending in "_null_4". Keys
   * stay unique only while indexes do.
   */
  override fun invoke(index: Int, previewParam: WeltaLiaInfo): ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
    componentKey =
        "com.draremex.passsystem.ui.screens.weltaLia.compose_null_DefaultGroup_TagWeltaLiaNfcPreview_0_null_$index",
    group = "Default Group",
    componentName = "TagWeltaLiaNfcPreview",
    component = @Composable {
      // The captured previewParam is handed directly to the preview on every composition.
      com.draremex.passsystem.ui.screens.weltaLia.compose.`TagWeltaLiaNfcPreview`(previewParam)
    })
}
