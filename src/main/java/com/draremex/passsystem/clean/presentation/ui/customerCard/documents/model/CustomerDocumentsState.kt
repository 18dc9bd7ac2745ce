/*
 * Represents document loading as in progress, a loaded list of untyped items, or a caught
 * exception.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.documents.model

sealed class CustomerDocumentsState {
    object Loading : CustomerDocumentsState()
    data class Success(val data: List<Any>) : CustomerDocumentsState()
    data class Error(val exception: Exception) : CustomerDocumentsState()
}
