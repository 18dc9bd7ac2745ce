/*
 * The three states of a list of creatable templates: loaded items, a failure, or loading.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

sealed class AddDocumentsListState{
    data class Success(val data: List<CreateDocumentItemModel>): AddDocumentsListState()
    data class Error(val exception: Exception): AddDocumentsListState()
    object Loading: AddDocumentsListState()
}
