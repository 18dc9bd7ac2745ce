/*
 * Loads one document with its template and content, and then saves the edits the screen sends
 * back. setupDocument fills the shared fields ownerBid, ownerType, document and documentTemplate.
 * The image and save methods read those fields, so they depend on a load that has succeeded.
 * Progress and results are reported as DocumentV2State values on stateMutable, and the display
 * name goes to displayMutable. Failures are logged through logger.
 */
package com.draremex.passsystem.clean.presentation.ui.newDocuments

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.request.UpdateDocumentRequestBody
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.domain.model.GroupType
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.documents.GetBaseDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentV2ContentUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.GetDocumentWebViewUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentImageUseCase
import com.draremex.passsystem.clean.domain.usecase.documents.SaveDocumentUseCase
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import org.joda.time.DateTime
import org.json.JSONObject

class DocumentV2ViewModel(
    networkEnvironment: NetworkEnvironment,
    localUserRepository: LocalUserRepositoryInterface,
    getDocumentWebViewUseCase: GetDocumentWebViewUseCase,
    logger: Logger,
    gson: Gson,
    private val getDocumentImageUseCase: GetDocumentImageUseCase,
    private val saveDocumentImageUseCase: SaveDocumentImageUseCase,
    private val saveDocumentUseCase: SaveDocumentUseCase,
    private val getDocumentV2ContentUseCase: GetDocumentV2ContentUseCase
) : BaseDocumentV2ViewModel(
    networkEnvironment,
    localUserRepository,
    getDocumentWebViewUseCase,
    logger,
    gson
) {

    /**
     * Builds the image request from the owner and document fields set by setupDocument, always in
     * the DOCUMENTS group, and hands the resulting URL to callback.
     */
    override fun getImageUrl(
        imageId: String,
        thumbnail: Boolean,
        callback: (String?) -> Unit
    ) {
        getDocumentImageUseCase(
            scope = viewModelScope, params = GetDocumentImageUseCase.Params(
                ownerBid = ownerBid,
                ownerType = ownerType, documentUUID = document.uuid,
                imageId = imageId, thumbnail = thumbnail, groupType = GroupType.DOCUMENTS
            )
        ) { result: Result<String?, Exception> ->
            result.result({ callback(it) }, {
                // The caller still gets a reply when the request fails, with null meaning there is
                // no URL; the error itself is only logged.
                callback(null)
                logger.e(DocumentV2ViewModel::class.java, it)
            })
        }
    }

    /**
     * A review is asked for only when the template requires one and the user has WRITE permission
     * on the document, so read-only viewers are never prompted.
     */
    fun isReviewRequired(): Boolean {
        return documentTemplate.reviewRequired && document.permission == Permission.WRITE
    }

    fun proceedWithDocument(payload: String?) {
        // Passing a null review date makes the two-argument version take the review date from the
        // payload.
        proceedWithDocument(payload, null)
    }

    /**
     * Nothing is done on success, and a failure is only logged, so the screen state does not
     * change either way.
     */
    override fun saveDocumentImage(imageId: String, file: String) {
        saveDocumentImageUseCase(
            scope = viewModelScope,
            params = SaveDocumentImageUseCase.Params(
                ownerBid = ownerBid,
                ownerType = ownerType,
                documentUUID = document.uuid,
                imageId = imageId, file = file
            )
        ) { result ->
            result.result({}, {
                logger.e(DocumentV2ViewModel::class.java, it)
            })
        }
    }

    fun setupDocument(
        ownerBid: String,
        isCareWorker: Boolean,
        documentUUID: String,
        templateUUID: String
    ) {
        this.ownerBid = ownerBid
        // For example, isCareWorker = true stores OwnerType.CAREWORKER, and false stores CUSTOMER.
        ownerType = if (isCareWorker) OwnerType.CAREWORKER else OwnerType.CUSTOMER
        // Loading is set right away, before the request starts, while the callbacks below report
        // their results with postValue.
        stateMutable.value = DocumentV2State.Loading
        getDocumentV2ContentUseCase(
            scope = viewModelScope,
            params = GetDocumentV2ContentUseCase.Params(
                ownerBid,
                ownerType,
                documentUUID,
                templateUUID
            )
        ) { result ->
            result.result({ data: GetBaseDocumentV2ContentUseCase.Data ->
                document = data.document
                // document and documentTemplate are stored before Load is posted, so observers
                // reacting to Load can already use the methods that read them.
                documentTemplate = data.template
                displayMutable.postValue(document.displayName)
                stateMutable.postValue(DocumentV2State.Load(data.content))
            }, {
                // On failure, document and documentTemplate keep whatever values they had before.
                stateMutable.postValue(DocumentV2State.LoadingError)
                logger.e(DocumentV2ViewModel::class.java, it)
            })
        }
    }

    /**
     * The payload is read twice: once as a JSONObject to get the review date, status and _data,
     * and once through Gson as the upload body. A non-null newReviewDate overrides the payload's
     * review date. Malformed JSON makes the JSONObject constructor throw, as does a missing _data
     * object later on.
     */
    override fun proceedWithDocument(payload: String?, newReviewDate: DateTime?) {
        if (payload == null) {
            throw NullPointerException("payload is empty")
        }
        val jContent = JSONObject(payload)
        val reviewDate = newReviewDate ?: getNewReviewDate(jContent, document)
        val newStatus = getNewStatus(jContent)
        val newDataJSON = getNewData(jContent)
        val uploadModel = gson.fromJson(
            payload,
            UpdateDocumentRequestBody::class.java
        )

        val updateDoc = getUpdatedDocument(document, newDataJSON, newStatus, reviewDate)
        // The display name is the existing one, because getUpdatedDocument copies it unchanged
        // from document.
        val updatedUploadModel = getUpdatedUploadModel(uploadModel!!, updateDoc.displayName, reviewDate)

        saveDocumentUseCase(
            scope = viewModelScope,
            params = SaveDocumentUseCase.Params(
                document = updateDoc,
                template = documentTemplate,
                uploadData = updatedUploadModel
            )
        ) { result ->
            result.result({
                // Saved is posted only after the save use case reports success.
                stateMutable.postValue(DocumentV2State.Saved)
            }, {
                stateMutable.postValue(DocumentV2State.SavingError)
                logger.e(DocumentV2ViewModel::class.java, it)
            })
        }
    }

    internal fun getNewData(documentJson: JSONObject): JSONObject {
        // getJSONObject throws a JSONException if "_data" is missing or is not an object.
        return documentJson.getJSONObject("_data")
    }

    // Falls back to the document's current review date if the payload's one can't be parsed
    internal fun getNewReviewDate(
        documentJson: JSONObject,
        document: EntityDocument
    ): DateTime? {
        return try {
            // The payload's date is expected in the yyyy-MM-dd pattern.
            documentJson.nullableDateTime("review", "yyyy-MM-dd")
        } catch (e: Exception) {
            document.reviewDate
        }
    }

    internal fun getNewStatus(documentJson: JSONObject): DocumentCompletionStatus {
        // optString returns an empty string rather than null for a missing key, so the let block
        // runs in that case too. INCOMPLETE is used only when fromString yields null.
        return documentJson.optString("status")?.let { statusString ->
            DocumentCompletionStatus.fromString(
                statusString
            )
        } ?: DocumentCompletionStatus.INCOMPLETE
    }

    /**
     * Keeps every field Gson parsed from the payload and replaces only the display name, with null
     * becoming an empty string, and the review date, converted by getStringFromDate.
     */
    internal fun getUpdatedUploadModel(
        uploadModel: UpdateDocumentRequestBody,
        displayName: String?,
        reviewDate: DateTime?
    ) =
        uploadModel.copy(
            displayName = displayName ?: "",
            reviewDate = getStringFromDate(reviewDate)
        )

    /**
     * Builds a new entity with every field copied from document except data, which becomes the
     * _data object serialised with toString, completionStatus and reviewDate.
     */
    internal fun getUpdatedDocument(
        document: EntityDocument,
        data: JSONObject,
        status: DocumentCompletionStatus,
        reviewDate: DateTime?
    ) =
        EntityDocument(
            uuid = document.uuid,
            bid = document.bid,
            data = data.toString(),
            completionStatus = status,
            displayName = document.displayName,
            isDownloaded = document.isDownloaded,
            level = document.level,
            owner = document.owner,
            ownerBid = document.ownerBid,
            permission = document.permission,
            prefetch = document.prefetch,
            reviewDate = reviewDate,
            templateType = document.templateType,
            templateVersionUuid = document.templateVersionUuid,
            draftData = document.draftData,
            version = document.version
        )
}
