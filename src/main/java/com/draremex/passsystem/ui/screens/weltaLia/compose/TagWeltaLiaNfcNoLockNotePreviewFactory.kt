/*
 * Acts as a stateless function from an index and a WeltaLiaInfo to a browser entry, so it can be
 * mapped over a parameter list. Each entry sits in "Default Group" and renders
 * TagWeltaLiaNfcNoLockNotePreview with the given value.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import androidx.compose.runtime.Composable

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

// Builds the Showkase entry for one preview parameter, keyed by its index.
internal object TagWeltaLiaNfcNoLockNotePreviewFactory :
    (Int, WeltaLiaInfo) -> ShowkaseBrowserComponent {
  /**
   * The key ends with the index, so index 1 gives "..._0_null_1". Two parameters passed the same
   * index would share one key.
   */
  override fun invoke(index: Int, previewParam: WeltaLiaInfo): ShowkaseBrowserComponent =
      ShowkaseBrowserComponent(
    componentKey =
        "com.draremex.passsystem.ui.screens.weltaLia.compose_null_DefaultGroup_TagWeltaLiaNfcNoLockNotePreview_0_null_$index",
    group = "Default Group",
    componentName = "TagWeltaLiaNfcNoLockNotePreview",
    component = @Composable {
      // The lambda keeps previewParam, so every composition renders the preview for that value.
      com.draremex.passsystem.ui.screens.weltaLia.compose.`TagWeltaLiaNfcNoLockNotePreview`(previewParam)
    })
}
