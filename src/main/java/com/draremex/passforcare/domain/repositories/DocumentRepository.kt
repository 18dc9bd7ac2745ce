package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateListResponse
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passforcare.domain.entities.DocumentUploadRequest
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import arrow.core.Either
import java.io.Serializable
import java.util.ArrayList

interface DocumentRepository {
    suspend fun clearDocuments()
    suspend fun loadDocument(id: String?): Serializable
    suspend fun addDocuments(customerId: String?, files: ArrayList<*>?)
    suspend fun loadDocuments(ids: ArrayList<*>?): Serializable
    suspend fun renameDocument(id: String?, fileName: String?)
    suspend fun deleteDocument(customerId: String?, id: String?)
    suspend fun hasDocuments(): Boolean
    /**
     * Keys and values of the map may be null, as may the map itself.
     */
    suspend fun getDocumentMap(): Map<String?, String?>?
    suspend fun getDocument(id: String?)
    suspend fun getTemplateMap(): Map<String?, String?>?
    suspend fun uploadDocument(request: DocumentUploadRequest, customerId: String)
    /**
     * archived is the only argument that cannot be null.
     */
    suspend fun updateDocument(
        customerId: String?,
        name: String?,
        documentId: String?,
        documentType: String?,
        archived: Boolean
    )

    suspend fun attachDocuments(docId: String?, docs: List<*>?)
    suspend fun submitUpload(customerId: String?, documentType: String?, userId: String?, files: List<*>?)
    suspend fun uploadDocuments(customerId: String?, templateId: String?, fileName: String?, files: ArrayList<*>?)
    /**
     * Both the Either and its successful response may be null, so callers must check twice.
     */
    suspend fun getTemplates(userId: String?): Either<RepositoryError, DocumentTemplateListResponse?>?

    suspend fun getRequiredData(templateUuid: String): SendIncidentAnalyticsUseCase.RequiredData?

    suspend fun isMigrationComplete(): Boolean

    /**
     * The maps hold one entry per file; a null value marks a file that failed to migrate.
     */
    suspend fun migrateDocumentFilesToNewEncryption(): Map<String, Any?>

    suspend fun migrateDocumentTemplateFilesToNewEncryption(): Map<String, Any?>

    suspend fun markMigrationComplete()

    /** The stored documents whose owner has the given bid (a careworker or a customer). */
    suspend fun getDocumentsForOwner(ownerBid: String): List<EntityDocument>

    /** The stored templates with the given template version uuids. */
    suspend fun getTemplatesForVersions(templateVersionUuids: List<String>): List<DocumentTemplateEntity>

    /** Fetches and stores the document templates with the given template version uuids. */
    suspend fun fetchDocumentTemplates(officeBid: String, uuids: List<String>)

    /** Brings the stored documents of one owner (ownerType: customers or careworkers) in line with the server's list. */
    suspend fun syncDocuments(officeBid: String, ownerType: String, ownerBid: String, documents: List<NetDocument>)

    /** Fetches one document of the owner (ownerType: customers or careworkers) and stores it. */
    suspend fun fetchAndSaveDocument(
        officeBid: String,
        ownerType: String,
        ownerBid: String,
        documentBid: String,
        includeSystemFields: Boolean
    ): Either<SyncResult2, Document>

    /** Fetches one template version and stores it. */
    suspend fun fetchAndSaveDocumentTemplates(templateVersionUuid: String, officeBid: String): Either<SyncResult2, DocumentTemplateResponse>

    /** Fetches the office's current template with the given bid; nothing is stored. */
    suspend fun fetchTemplateByBid(officeBid: String, bid: String): Either<SyncResult2, DocumentTemplateResponse>

    /** The office's template list; an unchanged list comes back as a NoChangeFailure that carries it. */
    suspend fun getDocumentTemplateList(officeBid: String): Either<SyncResult2, DocumentTemplateListResponse>

    /** Fetches again the owner's documents whose stored data could not be migrated. */
    suspend fun handleUnmigratedDocuments(officeBid: String, owner: String, ownerBid: String, bids: List<String>)

    /** Fetches again the template versions whose stored data could not be migrated. */
    suspend fun invalidateDocumentTemplatesCache(officeBid: String, uuids: List<String>)

    /** Queues the upload of a document whose form data is already written to dataFilePath. */
    suspend fun upload(request: DocumentUploadRequest, dataFilePath: String): Either<SyncResult2, Unit>
}
