/*
 * Fetches documents and document templates from the server, stores them through the document and
 * template data sources, and answers local lookups, renames, deletes and migration flags over what
 * is stored. Fetches that go through repositoryInvoker return an Either, and the store step runs
 * only on a Right. Uploads happen in two steps: uploadDocument writes the form data to a JSON file
 * in the private queue folder and enqueues a request that carries the file's path, and later
 * DocumentUploadCallHandler.handle reads that data back and posts it. syncDocuments brings an
 * owner's stored documents in line with the server's list.
 */
package com.draremex.passforcare.data.repositories

import android.content.SharedPreferences
import app.data.OutboundQueueMetaData
import com.draremex.passforcare.data.datasources.AppPreferences
import com.draremex.passforcare.data.datasources.CryptoDataSource
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateSyncDataSource
import com.draremex.passforcare.data.datasources.FileStorageDataSource
import com.draremex.passforcare.data.datasources.NetQueueDataSource
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.datasources.network.PassApiException
import com.draremex.passforcare.data.datasources.workManager.CallHandler
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetDocumentUploadRequest.Companion.withRequestData
import com.draremex.passforcare.data.models.NetDocumentUploadRequest.RequestData.Companion.withData
import com.draremex.passforcare.data.datasources.DataSourceDocumentFileManager
import com.squareup.moshi.Types
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.repositories.CacheRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import app.mapping.toDocument
import app.mapping.toDocumentOwnerType
import app.mapping.toDocumentRecord
import app.mapping.toDocumentTemplateRecord
import app.mapping.toDocumentTemplateResponse
import app.mapping.toNetDocumentUploadRequest
import arrow.core.Either
import com.draremex.passforcare.data.datasources.toDocumentRecord
import com.draremex.passforcare.data.datasources.toEntityDocument
import com.draremex.passforcare.data.enum_.FileStorageType
import com.draremex.passforcare.data.enum_.FileSubDirectory
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.data.models.NetDocumentTemplateListResponse
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateListResponse
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passforcare.domain.entities.DocumentUploadRequest
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.usecases.document.SendIncidentAnalyticsUseCase
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import java.io.File
import java.io.Serializable

/**
 * Documents and document templates of stack A. Queued document uploads are sent by
 * [uploadDocumentHandler], which App registers under "UploadDocumentWorkType".
 */
class RepositoryDocuments(
    internal val networkApi: NetworkApi,
    internal val netQueueDataSource: NetQueueDataSource,
    internal val cryptoDataSource: CryptoDataSource,
    internal val documentDataSource: DocumentDataSource,
    internal val documentTemplateSyncDataSource: DocumentTemplateSyncDataSource,
    internal val loggerRepository: LoggerRepository,
    internal val fileStorageDataSource: FileStorageDataSource,
    internal val cacheRepository: CacheRepository,
    internal val appPreferences: AppPreferences,
    internal val syncEtagPreferences: SharedPreferences,
) : DocumentRepository {

    /**
     * Only PassApiException becomes a Failure with the request path; any other exception goes up
     * to RequestWorker.
     */
    class DocumentUploadCallHandler(
        private val networkApi: NetworkApi,
        private val fileStorageDataSource: FileStorageDataSource? = null,
    ) : CallHandler {
        /**
         * Success means only that postDocumentUpload returned without throwing; the call's return
         * value plays no further part.
         */
        suspend fun makeRequest(request: NetDocumentUploadRequest, meta: OutboundQueueMetaData): UploadResult =
            try {
                networkApi.postDocumentUpload(meta, request)
                UploadResult.Success
            } catch (e: PassApiException) {
                UploadResult.Failure(e, request.path)
            }

        /** The document's requestData as JSON, which is what safe harbour keeps of the upload. */
        fun getDocumentUploadSafeHarbourRequestBody(request: NetDocumentUploadRequest): String =
            NetworkMoshiFactory.moshi.adapter(NetDocumentUploadRequest.RequestData::class.java).toJson(request.requestData)

        /**
         * withFormData runs before the try in makeRequest, so an error while reading or parsing
         * the data file leaves handle as an exception rather than a Failure. The cast throws
         * ClassCastException for any other request type.
         */
        override suspend fun handle(
            request: NetQueueBasePostRequest,
            metadata: OutboundQueueMetaData,
            params: Map<String, Any>
        ): UploadResult = makeRequest(withFormData(request as NetDocumentUploadRequest), metadata)

        /** The queued request's _data names the file that holds the form data (dataFilePath); the upload sends that data. */
        private suspend fun withFormData(request: NetDocumentUploadRequest): NetDocumentUploadRequest {
            // If there is no dataFilePath entry, or the entry is not a String, the request is sent
            // as it was queued.
            val path = request.requestData._data["dataFilePath"] as? String ?: return request
            // Only a DataSourceDocumentFileManager can read the file. Any other data source, a
            // missing one, or null content also sends the request unchanged.
            val content = (fileStorageDataSource as? DataSourceDocumentFileManager)?.loadDocumentDataFromEncryptedFile(path) ?: return request
            // Parses the file as a JSON object into a string-keyed map. A null from the adapter
            // sends the request unchanged, but malformed JSON throws.
            val data = NetworkMoshiFactory.moshi.adapter<Map<String, Any?>>(
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            ).fromJson(content) ?: return request
            // The rebuilt request is given the queued request's baseUrl, so its path still points
            // at the same server.
            return request.withRequestData(request.requestData.withData(data)).also { it.baseUrl = request.baseUrl }
        }

        /**
         * Returns the requestData JSON from getDocumentUploadSafeHarbourRequestBody. The cast
         * fails for any request that is not a document upload.
         */
        override suspend fun getRequestUrl(request: NetQueueBasePostRequest): String =
            getDocumentUploadSafeHarbourRequestBody(request as NetDocumentUploadRequest)

        /** The uploaded document stays stored locally, so there is nothing to clean up. */
        override suspend fun prepare(request: NetQueueBasePostRequest?) {
        }
    }

    /**
     * Holds a Lazy, so callers must read .value. The handler is built on first access with
     * Kotlin's default synchronized initialisation, and the same instance is returned after that.
     */
    val uploadDocumentHandler = lazy { DocumentUploadCallHandler(networkApi, fileStorageDataSource) }

    /**
     * Both getters return the constructor's networkApi and loggerRepository under another name.
     */
    internal val backend: NetworkApi get() = networkApi
    internal val logger: LoggerRepository get() = loggerRepository

    /**
     * Fetches one document of the owner and stores it. The document route has no option for
     * system fields, so includeSystemFields changes nothing here.
     */
    override suspend fun fetchAndSaveDocument(
        officeBid: String,
        ownerType: String,
        ownerBid: String,
        documentBid: String,
        includeSystemFields: Boolean
    ): Either<SyncResult2, Document> =
        repositoryInvoker({ document: NetDocument -> document.toDocumentRecord(ownerType, ownerBid) }, false) {
            // Builds the fetch and invokes it at once; the mapper above turns the NetDocument into
            // a record for this owner.
            FetchAndSaveDocumentLambda(this, officeBid, ownerType, ownerBid, documentBid)()
        }.map { record ->
            documentDataSource.insert(record)
            // Reached only through Either.map, that is, on a Right: the record has just been
            // inserted, and its Document form becomes the result. A Left passes through unchanged.
            record.toDocument()
        }

    override suspend fun fetchAndSaveDocumentTemplates(
        templateVersionUuid: String,
        officeBid: String
    ): Either<SyncResult2, DocumentTemplateResponse> =
        repositoryInvoker({ template: NetDocumentTemplateResponse -> template }, false) {
            // The mapper passes the response on unchanged, so map receives the
            // NetDocumentTemplateResponse itself.
            FetchAndSaveDocumentTemplateLambda(this, officeBid, templateVersionUuid)()
        }.map { template ->
            val writable = documentTemplateSyncDataSource.getSyncInfo(template.uuid)?.writable == true
            documentTemplateSyncDataSource.insert(template.toDocumentTemplateRecord(writable))
            template.toDocumentTemplateResponse()
        }

    /**
     * Nothing is stored; the mapped response is the whole result.
     */
    override suspend fun fetchTemplateByBid(officeBid: String, bid: String): Either<SyncResult2, DocumentTemplateResponse> =
        repositoryInvoker({ template: NetDocumentTemplateResponse -> template.toDocumentTemplateResponse() }, true) {
            networkApi.getDocumentObservationTemplate(officeBid, bid)
        }

    override suspend fun getDocumentTemplateList(officeBid: String): Either<SyncResult2, DocumentTemplateListResponse> =
        repositoryInvoker({ list: NetDocumentTemplateListResponse ->
            val response = list._documentTypes
            // Customer templates come before careworker ones in the combined list, and
            // customerAssessmentsOrdering is passed through. For example, two customer templates
            // and one careworker template give three entries, with the two customer ones first.
            DocumentTemplateListResponse(
                (response.customer.values + response.careworker.values).map { it.toDocumentTemplateResponse() },
                response.customerAssessmentsOrdering
            )
        }, true) {
            networkApi.getDocumentTemplates(officeBid)
        }

    /**
     * Fetches each bid in turn, with owner as the owner type and includeSystemFields false. Each
     * Either is dropped, so a Left for one bid does not stop the rest.
     */
    override suspend fun handleUnmigratedDocuments(officeBid: String, owner: String, ownerBid: String, bids: List<String>) {
        bids.forEach { fetchAndSaveDocument(officeBid, owner, ownerBid, it, false) }
    }

    /**
     * Fetches and stores each template version in turn, keeping any stored writable flags; Left
     * results are dropped.
     */
    override suspend fun invalidateDocumentTemplatesCache(officeBid: String, uuids: List<String>) {
        uuids.forEach { fetchAndSaveDocumentTemplates(it, officeBid) }
    }

    /** Queues the upload; the form data already stands in the file at dataFilePath. */
    override suspend fun upload(request: DocumentUploadRequest, dataFilePath: String): Either<SyncResult2, Unit> =
        try {
            // Uses the same work type as uploadDocument, the name under which
            // uploadDocumentHandler is registered.
            netQueueDataSource.enqueueDefault(request.toNetDocumentUploadRequest(dataFilePath), "UploadDocumentWorkType")
            Either.Right(Unit)
        } catch (e: Exception) {
            // Any exception from building or enqueueing the request becomes a Left, so nothing is
            // thrown to the caller.
            Either.Left(SyncResult2.GenericFailure(e, "Error adding document upload request to queue."))
        }

    /** Fetches one template version and stores it. */
    suspend fun fetchAndSaveDocumentTemplate(documentTemplateVersionUuid: String, officeBid: String) {
        // There is no repositoryInvoker here, so a failed fetch throws to the caller instead of
        // returning a Left.
        val template = FetchAndSaveDocumentTemplateLambda(this, officeBid, documentTemplateVersionUuid)()
        // Always stored with writable false, unlike fetchAndSaveDocumentTemplates, which keeps the
        // stored flag.
        documentTemplateSyncDataSource.insert(template.toDocumentTemplateRecord(false))
    }

    suspend fun fetchAndSaveDocumentTemplateIfDoesNotExist(documentTemplateVersionUuid: String, officeBid: String) {
        // Fetches only when no template with this version uuid is stored yet; a stored one is
        // never refreshed here.
        if (!documentTemplateSyncDataSource.hasUuid(documentTemplateVersionUuid)) {
            fetchAndSaveDocumentTemplate(documentTemplateVersionUuid, officeBid)
        }
    }

    override suspend fun fetchDocumentTemplates(officeBid: String, uuids: List<String>) {
        // Inside coroutineScope, this is the scope that is handed to the lambda, so the repository
        // has to be named as this@RepositoryDocuments. coroutineScope returns only after every
        // child it started has finished, and a failing child cancels the others and rethrows.
        coroutineScope { FetchAndSaveDocumentTemplatesLambda(uuids, this@RepositoryDocuments, officeBid)(this) }
    }

    /**
     * Deletes the owner's stored documents that the server no longer lists, then fetches the new
     * ones and those whose version or name changed.
     */
    override suspend fun syncDocuments(officeBid: String, ownerType: String, ownerBid: String, documents: List<NetDocument>) {
        // local is read before the deletions below. Deleted rows are never in the server list, so
        // the comparison loop never looks them up.
        val owner = ownerType.toDocumentOwnerType()
        val local = documentDataSource.syncInfoDataByOwnerAndOwnerBid(owner, ownerBid)
        // A NetDocument's name is matched against the stored bid.
        val remoteBids = documents.map { it.name }.toSet()
        // Example: stored A v1 and B v2, and the server sends A v2 and C v1. B is deleted here,
        // then A (its version differs) and C (not stored) are fetched. An empty server list
        // deletes all of this owner's documents.
        documentDataSource.list()
            .filter { it.owner == owner && it.ownerBid == ownerBid && it.bid !in remoteBids }
            .forEach { documentDataSource.deleteById(it.uuid) }
        documents.forEach { remote ->
            val stored = local.firstOrNull { it.bid == remote.name }
            // Fetches again when the row is missing or its version or displayName changed; an
            // unchanged document costs no request.
            if (stored == null || stored.version != remote.version || stored.displayName != remote.displayName) {
                // A failed fetch comes back as a Left and is dropped, so the loop goes on with the
                // next document.
                fetchAndSaveDocument(officeBid, ownerType, ownerBid, remote.name, false)
            }
        }
    }

    override suspend fun clearDocuments() {
        // Removes documents of every owner, not just one.
        documentDataSource.deleteAll()
    }

    /**
     * Every stored document whose uuid equals id, mapped to entities, in an ArrayList so the
     * result is Serializable. An id that matches nothing gives an empty list.
     */
    override suspend fun loadDocument(id: String?): Serializable =
        ArrayList(documentDataSource.list().filter { it.uuid == id }.map { it.toEntityDocument() })

    override suspend fun addDocuments(customerId: String?, files: ArrayList<*>?) {
        // Entries that are not EntityDocument are skipped, and a null list inserts nothing.
        documentDataSource.insertAll(ArrayList(files.orEmpty().filterIsInstance<EntityDocument>().map { it.toDocumentRecord() }))
    }

    /**
     * Keeps documents whose uuid is in ids. Because ids holds any type, only equal String entries
     * match, and null ids give an empty list.
     */
    override suspend fun loadDocuments(ids: ArrayList<*>?): Serializable =
        ArrayList(documentDataSource.list().filter { ids.orEmpty().contains(it.uuid) }.map { it.toEntityDocument() })

    override suspend fun renameDocument(id: String?, fileName: String?) {
        // Does nothing unless both id and fileName are given.
        if (id != null && fileName != null) documentDataSource.updateDisplayName(id, fileName)
    }

    override suspend fun deleteDocument(customerId: String?, id: String?) {
        // A null id deletes nothing.
        if (id != null) documentDataSource.deleteById(id)
    }

    /**
     * Loads the whole stored list and checks whether it holds any document, of any owner.
     */
    override suspend fun hasDocuments(): Boolean = documentDataSource.list().isNotEmpty()

    /**
     * Maps uuid to displayName; if two rows share a uuid, associate keeps the later row's name.
     */
    override suspend fun getDocumentMap(): Map<String?, String?> =
        documentDataSource.list().associate { it.uuid to it.displayName }

    /** Marks the stored document as downloaded. */
    override suspend fun getDocument(id: String?) {
        // Only the first match is inserted again, as a copy with isDownloaded set. An id that
        // matches nothing changes nothing, and nothing is returned.
        documentDataSource.list().firstOrNull { it.uuid == id }?.let { documentDataSource.insert(it.copy(isDownloaded = true)) }
    }

    /**
     * Maps each stored template's version uuid to its display name; a repeated uuid keeps the
     * later name.
     */
    override suspend fun getTemplateMap(): Map<String?, String?> =
        documentTemplateSyncDataSource.getAll().associate { it.uuid to it.displayName }

    /** Writes the form data to a queue file and queues its upload. */
    override suspend fun uploadDocument(request: DocumentUploadRequest, customerId: String) {
        // The queue file lives in private storage under QUEUE_DOCUMENTS.
        val directory = fileStorageDataSource.getDirectory(FileStorageType.PRIVATE, FileSubDirectory.QUEUE_DOCUMENTS)
        // The file is named after itemUuid, so a second upload of the same item overwrites the
        // first file; for example, itemUuid abc gives abc.json.
        val file = File(directory, "${request.itemUuid}.json")
        // requestData.data goes through JSONObject to become the file's JSON text.
        file.writeText(JSONObject(request.requestData.data).toString())
        // The queued request carries the absolute path, so the handler can open the file without
        // knowing the folder.
        netQueueDataSource.enqueueDefault(request.toNetDocumentUploadRequest(file.absolutePath), "UploadDocumentWorkType")
    }

    override suspend fun updateDocument(
        customerId: String?,
        name: String?,
        documentId: String?,
        documentType: String?,
        archived: Boolean
    ) {
        // Without a documentId nothing changes.
        if (documentId == null) return
        // archived wins: the document is deleted and name is not applied. Otherwise a non-null
        // name renames it, and a null name does nothing.
        if (archived) documentDataSource.deleteById(documentId)
        else if (name != null) documentDataSource.updateDisplayName(documentId, name)
    }

    override suspend fun attachDocuments(docId: String?, docs: List<*>?) {
        // Filters like addDocuments: only EntityDocument entries are stored.
        documentDataSource.insertAll(ArrayList(docs.orEmpty().filterIsInstance<EntityDocument>().map { it.toDocumentRecord() }))
    }

    override suspend fun submitUpload(customerId: String?, documentType: String?, userId: String?, files: List<*>?) {
        // Each DocumentUploadRequest is written and queued in turn, and other entries are skipped.
        // Because uploadDocument catches nothing, an exception for one stops the later ones. A
        // null customerId becomes empty.
        files.orEmpty().filterIsInstance<DocumentUploadRequest>().forEach { uploadDocument(it, customerId.orEmpty()) }
    }

    override suspend fun uploadDocuments(customerId: String?, templateId: String?, fileName: String?, files: ArrayList<*>?) {
        // templateId is handed on as the documentType, with no userId.
        submitUpload(customerId, templateId, null, files)
    }

    /** The office's document templates, read from the server. */
    override suspend fun getTemplates(userId: String?): Either<RepositoryError, DocumentTemplateListResponse?> =
        try {
            // Unlike getDocumentTemplateList, this calls the API directly, without
            // repositoryInvoker. A null userId is sent as an empty string.
            val response = networkApi.getDocumentTemplates(userId.orEmpty())._documentTypes
            // Builds the same combined list as getDocumentTemplateList, customer templates first.
            Either.Right(
                DocumentTemplateListResponse(
                    (response.customer.values + response.careworker.values).map { it.toDocumentTemplateResponse() },
                    response.customerAssessmentsOrdering
                )
            )
        } catch (e: Exception) {
            // Any exception, whether from the network or from mapping, becomes this Left.
            Either.Left(RepositoryError.Failure("Error fetching document templates", e))
        }

    override suspend fun getRequiredData(templateUuid: String): SendIncidentAnalyticsUseCase.RequiredData? {
        // Looks the template up by version uuid among all stored templates; if none is stored, the
        // result is null.
        val template = documentTemplateSyncDataSource.getAll().firstOrNull { it.uuid == templateUuid } ?: return null
        // Matches the stored category to TemplateCategory by constant name; a name with no
        // matching TemplateCategory constant gives null.
        val category = TemplateCategory.values().firstOrNull { it.name == template.category.name } ?: return null
        // The result pairs the category with the template's subcategory and bid.
        return SendIncidentAnalyticsUseCase.RequiredData(category, template.subcategory, template.bid)
    }

    /**
     * A flag that was never set reads as not complete.
     */
    override suspend fun isMigrationComplete(): Boolean = appPreferences.getFlag(MIGRATION_COMPLETE) == true

    /** Documents of this version keep their data in their database rows; the stored files are reported as they stand. */
    override suspend fun migrateDocumentFilesToNewEncryption(): Map<String, Any?> =
        fileStorageDataSource.listFiles(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENTS).associate { it.name to it.absolutePath }

    /**
     * Nothing is moved or re-encrypted here. Each file in the private template folder is listed as
     * its name mapped to its absolute path, and an empty folder gives an empty map.
     */
    override suspend fun migrateDocumentTemplateFilesToNewEncryption(): Map<String, Any?> =
        fileStorageDataSource.listFiles(FileStorageType.PRIVATE, FileSubDirectory.DOCUMENT_TEMPLATES).associate { it.name to it.absolutePath }

    override suspend fun markMigrationComplete() {
        // After this call, isMigrationComplete returns true.
        appPreferences.setFlag(MIGRATION_COMPLETE, true)
    }

    /**
     * Filters on ownerBid alone, so documents of different owner types that share a bid are all
     * returned.
     */
    override suspend fun getDocumentsForOwner(ownerBid: String): List<EntityDocument> =
        documentDataSource.list().filter { it.ownerBid == ownerBid }.map { it.toEntityDocument() }

    /**
     * The order follows the stored templates, not the input list; uuids with no stored template
     * are left out.
     */
    override suspend fun getTemplatesForVersions(templateVersionUuids: List<String>): List<DocumentTemplateEntity> =
        documentTemplateSyncDataSource.getAll().filter { it.uuid in templateVersionUuids }.map { it.toDocumentTemplateEntity() }

    companion object {
        /**
         * Preference key for the flag that isMigrationComplete reads and markMigrationComplete
         * sets.
         */
        private const val MIGRATION_COMPLETE = "documents_encryption_migration_complete"
    }
}
