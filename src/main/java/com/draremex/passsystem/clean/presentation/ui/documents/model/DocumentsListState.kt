/*
 * States for the documents screen: the load of the whole list, plus a nested DownloadDocument
 * family for fetching a single item.
 */
package com.draremex.passsystem.clean.presentation.ui.documents.model

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

sealed class DocumentsListState{
    /**
     * Items are typed Any, so the consumer must check each element's type before using it.
     */
    data class Success(val data: List<Any>): DocumentsListState()
    data class Error(val exception: Exception): DocumentsListState()
    object Loading: DocumentsListState()

    sealed class DownloadDocument: DocumentsListState() {
        /**
         * Success and Loading carry a list position, while Error and OfflineState carry none.
         */
        data class Success(val data: DocumentListItem, val position: Int): DownloadDocument()
        data class Error(val exception: Exception): DownloadDocument()
        data class Loading(val position: Int): DownloadDocument()
        object OfflineState: DownloadDocument()
    }
}
