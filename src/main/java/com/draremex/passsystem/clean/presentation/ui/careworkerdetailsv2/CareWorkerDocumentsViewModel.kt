/*
 * Keeps the state behind a care worker's document list. Selecting an item asks
 * GetCurrentDocumentOrCreateNew for that document and its template, and the outcome goes to one of
 * two LiveData streams. A successful result lands in openDocumentSectionsState. onDocumentOpened
 * resets it to null, so an observer that subscribes again does not see a document that was already
 * opened. A failure replaces documents with an Error state.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.ui.careworkerdetailsv2.model.CareWorkerDocumentsState
import com.draremex.passsystem.shared.application.Logger

import kotlinx.coroutines.launch

class CareWorkerDocumentsViewModel(
    private val openDocumentOrCreateNew: GetCurrentDocumentOrCreateNew,
    private val logger: Logger
) : ViewModel() {

    private val openDocumentSectionsStateMutable = MutableLiveData<GetCurrentDocumentOrCreateNew.DocumentWithTemplate?>()
    val openDocumentSectionsState = openDocumentSectionsStateMutable as LiveData<GetCurrentDocumentOrCreateNew.DocumentWithTemplate?>

    private val documentsMutable = MutableLiveData<CareWorkerDocumentsState>()
    val documents = documentsMutable as LiveData<CareWorkerDocumentsState>


    fun needToLogCareWorkerDetails(
        careWorkerBid: String,
        documentsCount: Int,
        hasWritePermission: Boolean
    ) {
        // Only writes a log line; the wording switches between "has" and "hasn't" depending on
        // hasWritePermission.
        logger.i(CareWorkerDocumentsViewModel::class.java, "User appears on a $careWorkerBid care giver's profile screen. " +
            "Amount of documents presented: $documentsCount. " +
            "User has${if (hasWritePermission) "" else "n't"} permission to view documents")
    }

    fun onDocumentOpened() {
        openDocumentSectionsStateMutable.value = null
    }

    fun onDocumentRetrieved(documentWithTemplate: GetCurrentDocumentOrCreateNew.DocumentWithTemplate) {
        // postValue may be called from any thread and applies the value later on the main thread,
        // whereas onError and onDocumentOpened set value directly and must run on the main thread.
        openDocumentSectionsStateMutable.postValue(documentWithTemplate)
    }

    fun onError(exception: Exception) {
        documentsMutable.value = CareWorkerDocumentsState.Error(exception)
    }

    fun onItemSelected(item: DocumentListItem) {
        viewModelScope.launch {
            // Passes viewModelScope on, so work started by the use case is cancelled when the
            // ViewModel is cleared; displayName is always null and the owner type is always
            // CAREWORKER.
            openDocumentOrCreateNew(
                scope = viewModelScope,
                params = GetCurrentDocumentOrCreateNew.Params(
                    documentUuid = item.uuid,
                    templateUuid = item.templateUuid,
                    ownerId = item.ownerBid,
                    displayName = null,
                    ownerType = OwnerType.CAREWORKER
                )
            ) {
                // The first lambda handles a successful document-with-template, the second an
                // exception.
                it.result({
                    onDocumentRetrieved(it)
                }, { onError(it) })
            }
        }
    }
}
