/*
 * Drives the add-document screen. resume checks the subject id and owner kind, stores them,
 * publishes Loading and requests the creatable templates for that owner. Use-case results come
 * back through result callbacks: a template list becomes Success and is logged on incident
 * screens, and any failure becomes Error. templateSelected either asks the screen for a name or
 * opens the document at once under the template label. openDocument then gets or creates the
 * document and publishes it in openDocumentSectionsState, relying on the fields that resume
 * stored.
 */
package com.draremex.passsystem.clean.presentation.ui.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.usecase.documents.GetCreatableDocumentTemplates
import com.draremex.passsystem.clean.domain.usecase.documents.GetCurrentDocumentOrCreateNew
import com.draremex.passsystem.clean.presentation.ui.documents.mapping.DocumentTemplateEntityToCreateDocumentItemModelMapper
import com.draremex.passsystem.clean.presentation.ui.documents.model.AddDocumentsListState
import com.draremex.passsystem.clean.presentation.ui.documents.model.CreateDocumentItemModel
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel

class AddDocumentViewModel(
    internal val getCreatableDocumentTemplates: GetCreatableDocumentTemplates,
    internal val mapper: DocumentTemplateEntityToCreateDocumentItemModelMapper,
    internal val openDocumentOrCreateCreateNew: GetCurrentDocumentOrCreateNew,
    internal val logger: Logger
) : BaseConnectivityViewModel() {
    /**
     * Emits a template that needs a user-chosen name before it can be opened.
     */
    internal val showNewDocumentNameInputStateMutable: MutableLiveData<CreateDocumentItemModel> =
        MutableLiveData()
    val showNewDocumentNameInputState: LiveData<CreateDocumentItemModel> =
        showNewDocumentNameInputStateMutable

    internal val openDocumentSectionsStateMutable: MutableLiveData<GetCurrentDocumentOrCreateNew.DocumentWithTemplate> =
        MutableLiveData()
    val openDocumentSectionsState: LiveData<GetCurrentDocumentOrCreateNew.DocumentWithTemplate> =
        openDocumentSectionsStateMutable
    internal val addDocumentsStateMutable =
        MutableLiveData<AddDocumentsListState>()
    val addDocumentsState: LiveData<AddDocumentsListState>
        get() = addDocumentsStateMutable

    /**
     * The mapper goes into the use case, so onListRetrieved receives already-mapped items; result
     * sends success to onListRetrieved and failure to onError.
     */
    internal fun fetchCreatableTemplates(ownerType: OwnerType, bid: String, isIncidentDocument: Boolean) {
        getCreatableDocumentTemplates(
            viewModelScope,
            GetCreatableDocumentTemplates.Params(ownerType, bid, isIncidentDocument, mapper),
            { it.result(this::onListRetrieved, this::onError) }
        )
    }

    internal fun needToLogIncidentListOpening(customerOrCareWorkerBid: String, count: Int) {
        logger.i(
            AddDocumentViewModel::class.java,
            "User appears on list of incident documents $customerOrCareWorkerBid. Number of incidents - $count."
        )
    }

    internal fun onDocumentRetrieved(documentWithTemplate: GetCurrentDocumentOrCreateNew.DocumentWithTemplate) {
        openDocumentSectionsStateMutable.value = documentWithTemplate
    }

    internal fun onError(exception: Exception) {
        addDocumentsStateMutable.value = AddDocumentsListState.Error(exception)
    }

    internal fun onListRetrieved(list: List<*>) {
        val items = list.map { it as CreateDocumentItemModel }
        addDocumentsStateMutable.value = AddDocumentsListState.Success(items)
        // Comparing with true treats both false and null (before resume has stored it) as not
        // being an incident list.
        if (isIncidentDocument == true) {
            needToLogIncidentListOpening(customerOrCareWorkerBid, items.size)
        }
    }

    fun onNameEntered(name: String, item: CreateDocumentItemModel) {
        // An empty name falls back to the label, e.g. "" with label "Care plan" opens as "Care
        // plan"; ifEmpty checks only for length zero, so "  " is kept as typed.
        val displayName = name.ifEmpty {
            item.label
        }
        openDocument(item.templateUuid, displayName)
    }

    /**
     * Set only by resume; reading it before resume has stored a value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerOrCareWorkerBid: String
    var isSubjectCareWorker: Boolean? = null
    var isIncidentDocument: Boolean? = null

    internal fun openDocument(templateUniqueId: String, documentDisplayName: String) {
        openDocumentOrCreateCreateNew(
            viewModelScope,
            GetCurrentDocumentOrCreateNew.Params(
                documentUuid = null,
                templateUuid = templateUniqueId,
                ownerId = customerOrCareWorkerBid,
                displayName = documentDisplayName,
                ownerType = if (isSubjectCareWorker!!) {
                    OwnerType.CAREWORKER
                } else {
                    OwnerType.CUSTOMER
                }
            ),
            { it.result(this::onDocumentRetrieved, this::onError) }
        )
    }

    fun resume(
        customerOrCareWorkerBid: String?,
        isSubjectCareWorker: Boolean?,
        isIncidentDocument: Boolean
    ) {
        // Both null and "" are rejected; the screen gets an Error state and no fetch starts.
        if (customerOrCareWorkerBid.isNullOrEmpty()) {
            onError(Exception("customerOrCareWorkerBid can not be null"))
            return
        }
        // This is stored before the isSubjectCareWorker check, so a call that fails that check
        // still updates the id.
        this.customerOrCareWorkerBid = customerOrCareWorkerBid

        if (isSubjectCareWorker == null) {
            onError(Exception("isSubjectCareWorker can not be null"))
            return
        }
        this.isSubjectCareWorker = isSubjectCareWorker
        this.isIncidentDocument = isIncidentDocument

        // Loading is published before the request, so it stays visible until onListRetrieved or
        // onError replaces it.
        addDocumentsStateMutable.value = AddDocumentsListState.Loading
        fetchCreatableTemplates(
            if (isSubjectCareWorker) {
                OwnerType.CAREWORKER
            } else {
                OwnerType.CUSTOMER
            },
            customerOrCareWorkerBid,
            isIncidentDocument
        )
    }

    fun templateSelected(item: CreateDocumentItemModel) {
        // Templates allowing several instances ask the screen for a name first; others open
        // directly under their label.
        if (item.multiple) {
            showNewDocumentNameInputStateMutable.value = item
        } else {
            onNameEntered(item.label, item)
        }
    }
}
