/*
 * Identifies a selected image field by its id and an index.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

data class SelectedImgField(
  val id: String,
  val index: Int
)
