/*
 * One creatable template row: its label, whether it repeats, and its UUID.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

data class CreateDocumentItemModel(
    val label: String,
    val multiple: Boolean,
    val templateUuid: String,
)
