/*
 * Pairs a document group's display label with its document type, template category and a customer
 * bid string, as one immutable value.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model

import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory

data class DocumentGroupItem(
    val label: String,
    val type: CustomerDocumentType,
    val templateCategory: TemplateCategory,
    val customerBid: String,
)
