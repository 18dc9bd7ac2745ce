/*
 * Drives a screen that lists one owner's documents of a given kind, and opens or downloads the one
 * the user picks. resume must run first: it checks and stores the owner id, owner kind, template
 * category and document type, sets the title and the create-new flag, then loads the list.
 * onItemSelected then either opens a downloaded document through openDocumentSectionsState or
 * downloads it, reporting progress and results. List loading, errors and download progress all
 * share documentsState, so each new value replaces the last one its observers see.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.usecase.DelayUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.DownloadDocumentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew.DocumentWithTemplate
import com.draremex.passsystem.clean.domain.usecase.documents.GetCustomerDocumentsUseCase
import com.draremex.passsystem.clean.presentation.ui.documents.model.DocumentsListState
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.ButtonStyle

class DocumentsListViewModel(
    private val context: Context,
    private val getCustomerDocumentsUseCase: GetCustomerDocumentsUseCase,
    private val downloadDocumentUseCase: DownloadDocumentUseCase,
    private val delayUseCase: DelayUseCase,
    private val openDocumentOrCreateCreateNew: GetCurrentDocumentOrCreateNew,
    internal val logger: Logger
) : BaseConnectivityViewModel() {
    internal val openDocumentSectionsStateMutable = MutableLiveData<DocumentWithTemplate>()
    val openDocumentSectionsState: LiveData<DocumentWithTemplate> = openDocumentSectionsStateMutable

    internal val documentsStateMutable = MutableLiveData<DocumentsListState>()
    val documentsState: LiveData<DocumentsListState> = documentsStateMutable

    internal val titleStateMutable = MutableLiveData<String>()
    val titleState: LiveData<String> = titleStateMutable

    internal val canCreateNewDocumentStateMutable = MutableLiveData<Boolean>()
    val canCreateNewDocumentState: LiveData<Boolean> = canCreateNewDocumentStateMutable

    /**
     * Set by resume and read by onItemSelected, so calling that before a successful resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerOrCareWorkerBid: String
    var isSubjectCareWorker: Boolean? = null
    lateinit var customerDocumentType: CustomerDocumentType
    lateinit var templateCategory: TemplateCategory

    /**
     * Arguments are checked in order, and the first missing one is reported through onError.
     * Fields checked after it stay unset, while fields set before it keep their new values. A
     * category or type name that matches no enum constant makes valueOf throw
     * IllegalArgumentException.
     */
    fun resume(customerOrCareWorkerBid: String?, isSubjectCareWorker: Boolean?, templateCategory: String?, documentType: String?) {
        if (customerOrCareWorkerBid.isNullOrEmpty()) {
            return onError(Exception("customerOrCareWorkerBid can not be null"))
        }
        this.customerOrCareWorkerBid = customerOrCareWorkerBid

        this.isSubjectCareWorker = isSubjectCareWorker ?: return onError(Exception("isSubjectCareWorker can not be null"))

        if (templateCategory.isNullOrEmpty()) {
            return onError(Exception("templateCategory can not be null"))
        }
        this.templateCategory = TemplateCategory.valueOf(templateCategory)

        if (documentType.isNullOrEmpty()) {
            return onError(Exception("documentType can not be null"))
        }
        this.customerDocumentType = CustomerDocumentType.valueOf(documentType)

        // Only documents and incidents may be created, and the flag is false for the other three
        // types.
        canCreateNewDocumentStateMutable.value = customerDocumentType == CustomerDocumentType.DOCUMENT ||
                customerDocumentType == CustomerDocumentType.INCIDENT

        // The when covers all five CustomerDocumentType values, so adding a constant forces a
        // title to be given here.
        titleStateMutable.value = when (customerDocumentType) {
            CustomerDocumentType.DOCUMENT -> this.context.getString(R.string.documents)
            CustomerDocumentType.PREASSESSMENT -> this.context.getString(R.string.pre_assessment)
            CustomerDocumentType.ASSESSMENT -> this.context.getString(R.string.assessment)
            CustomerDocumentType.INCIDENT -> this.context.getString(R.string.incidents)
            CustomerDocumentType.ENQUIRY -> this.context.getString(R.string.enquiries)
        }

        // Loading is posted before the query starts. The use case's result then goes to
        // onListRetrieved on success or onError on failure.
        documentsStateMutable.value = DocumentsListState.Loading
        getCustomerDocumentsUseCase(
            viewModelScope,
            GetCustomerDocumentsUseCase.Params(
                customerBid = customerOrCareWorkerBid,
                templateCategory = this.templateCategory
            ),
            { result -> result.result(::onListRetrieved, ::onError) }
        )
    }

    /**
     * The list is passed through unchanged, so it can hold the mixed header and document items
     * that DocumentListAdapter takes.
     */
    internal fun onListRetrieved(list: List<Any>) {
        documentsStateMutable.value = DocumentsListState.Success(list)
    }

    /**
     * position is carried into the download states so the observer can tell which row they belong
     * to.
     */
    fun onItemSelected(item: DocumentListItem, position: Int) {
        when (item.downloadStatus) {
            DownloadStatus.DOWNLOADED -> {
                // A null isSubjectCareWorker counts as a customer, since only true picks
                // CAREWORKER. The result goes to onDocumentRetrieved or onError.
                openDocumentOrCreateCreateNew(
                    viewModelScope,
                    GetCurrentDocumentOrCreateNew.Params(
                        documentUuid = item.uuid,
                        templateUuid = item.templateUuid,
                        ownerId = customerOrCareWorkerBid,
                        displayName = null,
                        ownerType = if (isSubjectCareWorker == true) OwnerType.CAREWORKER else OwnerType.CUSTOMER
                    )
                ) {
                    it.result(::onDocumentRetrieved, ::onError)
                }
            }
            else -> {
                // The outline button style is read as the offline signal: no download starts and
                // only OfflineState is posted.
                if (connectivityState.value == ButtonStyle.OutlineButtonStyle) {
                    documentsStateMutable.value = DocumentsListState.DownloadDocument.OfflineState
                } else {
                    // For example, picking the item at position 3 posts Loading(3). After the
                    // download and a 500 ms delay, it posts Success(item, 3) or Error.
                    documentsStateMutable.value = DocumentsListState.DownloadDocument.Loading(position)
                    downloadDocumentUseCase(viewModelScope, item) { result ->
                        // Short pause before the download result is reported.
                        delayUseCase(viewModelScope, 500L) { result.result(
                            onSuccess = { documentName -> onDownloadDocumentSuccess(documentName, position) },
                            onFailure = ::onDownloadDocumentFullFailure
                        ) }
                    }
                }
            }
        }
    }

    internal fun onDocumentRetrieved(documentWithTemplate: DocumentWithTemplate) {
        openDocumentSectionsStateMutable.value = documentWithTemplate
    }

    /**
     * Errors from resume, the list query and opening a document all end up here.
     */
    internal fun onError(exception: Exception) {
        documentsStateMutable.value = DocumentsListState.Error(exception)
    }

    internal fun onDownloadDocumentSuccess(item: DocumentListItem, position: Int) {
        documentsStateMutable.value = DocumentsListState.DownloadDocument.Success(item, position)
    }

    /**
     * Logs the exception before posting it, while onError only posts.
     */
    internal fun onDownloadDocumentFullFailure(it: Exception) {
        logger.d(DocumentsListViewModel::class.java, it)
        documentsStateMutable.value = DocumentsListState.DownloadDocument.Error(it)
    }
}
