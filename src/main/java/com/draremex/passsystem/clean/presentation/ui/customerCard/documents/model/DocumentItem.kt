/*
 * Pairs a document's display title with its document type as an immutable value.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model

import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType

data class DocumentItem(
    val title: String,
    val type: CustomerDocumentType,
)
