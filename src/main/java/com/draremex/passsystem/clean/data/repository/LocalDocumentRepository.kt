/*
 * Reads and writes local document data, sending document queries and writes to a temp-document
 * data source and its database, and keeping small per-document state in a preferences store.
 * Domain OwnerType values are converted to the database owner type before database calls, and
 * entities are turned into records before they are inserted. Preferences hold a last-sync
 * timestamp per customer and three JSON trackers per document uuid: image paths, a V2 image map
 * and signatures. Each tracker lives under a key built from a prefix and the uuid. Setting a
 * tracker to null removes its key, and the image and signature setters can then notify the one
 * listener registered for them.
 */
package com.draremex.passsystem.clean.data.repository

import arrow.core.Either
import app.data.DbDocumentSyncInfoData
import com.draremex.passforcare.data.datasources.DataSourceTempDocument
import com.draremex.passforcare.data.datasources.toDocumentOwnerType
import com.draremex.passforcare.data.datasources.toDocumentRecord
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.DocumentImageTrackerListener
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.SignatureTrackerListener
import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath
import com.google.gson.Gson
import org.joda.time.DateTime
import com.google.gson.reflect.TypeToken

/**
 * Document rows come through dataSourceTempDocument, while sync times and trackers go through
 * preferences, with gson turning stored JSON back into maps.
 */
class LocalDocumentRepository(
    private val dataSourceTempDocument: DataSourceTempDocument,
    private val preferences: DocumentMetaDataPreferences,
    private val gson: Gson
): LocalDocumentRepositoryInterface {

    /// Document Attributes Tracker ///
    private var imageTrackerListener: DocumentImageTrackerListener? = null
    private var signatureListener: SignatureTrackerListener? = null

    /// Document Data ///
    override suspend fun documentInstancesForTemplate(
        templateUniqueId: String,
        owner: OwnerType,
        ownerId: String
    ): List<EntityDocument> {
        // Lists the documents the data source holds for one template under the given owner.
        return dataSourceTempDocument.documentInstancesForTemplate(templateUniqueId, owner, ownerId)
    }

    override suspend fun getCustomerDocumentsLastSync(customerBid: String): DateTime? {
        // This literal key matches the one setCustomerDocumentsLastSync builds from
        // DOCUMENTS_LAST_SYNC, so for customerBid "C1" both use
        // "LocalDocumentRepository.KEY_DOCUMENTS_LAST_SYNC_C1".
        val rawLastSync = preferences.getString("LocalDocumentRepository.KEY_DOCUMENTS_LAST_SYNC_${customerBid}")
        // The value was written with DateTime.toString, so DateTime.parse reads it back; a missing
        // key gives null.
        return rawLastSync?.let { DateTime.parse(it) }
    }

    override suspend fun listSyncInfoData(owner: OwnerType, ownerBid: String): List<DbDocumentSyncInfoData> {
        // Owner is mapped to the database owner type before the query, as in the other direct
        // database calls here.
        return dataSourceTempDocument.database.syncInfoDataByOwnerAndOwnerBid(owner.toDocumentOwnerType(), ownerBid)
    }

    override suspend fun getDocumentByOwnerBid(bid: String, owner: OwnerType, ownerBid: String): EntityDocument? {
        // Always passes isMigrating as false; callers that need migration behaviour use
        // getByBidAndOwnerAndOwnerBid.
        return dataSourceTempDocument.getByBidAndOwnerAndOwnerBid(bid, owner, ownerBid, false)
    }

    override suspend fun getDocumentsByOwnerBid(owner: OwnerType, ownerBid: String): List<EntityDocument> {
        return dataSourceTempDocument.listByOwnerAndOwnerBid(owner, ownerBid)
    }

    override suspend fun getUuidsByOwnerAndOwnerBid(
        owner: OwnerType,
        ownerBid: String
    ): List<String> {
        return dataSourceTempDocument.database.uuidsByOwnerAndOwnerBid(owner.toDocumentOwnerType(), ownerBid)
    }

    override suspend fun bidListByOwnerAndOwnerBid(
        owner: OwnerType,
        ownerBid: String
    ): List<String> {
        return dataSourceTempDocument.database.bidsByOwnerAndOwnerBid(owner.toDocumentOwnerType(), ownerBid)
    }

    override suspend fun getByBidAndOwnerAndOwnerBid(
        bid: String,
        owner: OwnerType,
        ownerBid: String,
        isMigrating: Boolean,
    ): EntityDocument? {
        return dataSourceTempDocument.getByBidAndOwnerAndOwnerBid(bid, owner, ownerBid, isMigrating)
    }

    override suspend fun getByUuid(uuid: String): EntityDocument? {
        return dataSourceTempDocument.getByUuid(uuid)
    }

    override suspend fun deleteDocumentsByOwnerByBids(owner: OwnerType, ownerBid: String, bids: List<String>) {
        // Removes only rows whose bid is in bids and that belong to this owner and ownerBid.
        dataSourceTempDocument.database.deleteByOwnerAndBids(owner.toDocumentOwnerType(), ownerBid, bids)
    }

    override suspend fun setCustomerDocumentsLastSync(customerBid: String, lastUpdatedTime: DateTime) {
        // Stored as the DateTime string form so getCustomerDocumentsLastSync can parse it.
        preferences.insert("${DOCUMENTS_LAST_SYNC}_${customerBid}", lastUpdatedTime.toString())
    }

    override suspend fun upsertData(data: String, uuid: String) {
        // The argument order is swapped here: the database call takes the uuid first and the data
        // second.
        dataSourceTempDocument.database.upsertData(uuid, data)
    }

    override suspend fun insertLiteDocument(documentEntity: EntityDocument) {
        val record = documentEntity.toDocumentRecord()
        dataSourceTempDocument.database.insert(record)
    }

    override suspend fun insertOrReplace(documentEntity: EntityDocument): Either<SyncResult2, String> {
        val record = documentEntity.toDocumentRecord()
        // The Either from the database is passed through unchanged.
        return dataSourceTempDocument.database.insertOrReplace(record)
    }

    override suspend fun insertDocuments(documents: List<EntityDocument>) {
        // All entities are converted first and then written in one insertAll call.
        dataSourceTempDocument.database.insertAll(documents.map { it.toDocumentRecord() })
    }

    override suspend fun getDocumentByUuid(uuid: String, forceReadOnly: Boolean): EntityDocument? {
        val document = dataSourceTempDocument.getByUuid(uuid)
        // With forceReadOnly set, a found document is copied with READ permission; a missing
        // document stays null.
        return if (forceReadOnly) document?.copy(permission = Permission.READ) else document
    }

    override suspend fun updateDisplayName(uuid: String, displayName: String) {
        dataSourceTempDocument.database.updateDisplayName(uuid, displayName)
    }

    override suspend fun updateTemplateType(templateVersionUuid: String, type: String) {
        dataSourceTempDocument.database.updateTemplateType(templateVersionUuid, type)
    }

    /// Document Image Tracker Implementation
    override fun setDocumentImageTrackerListener(listener: DocumentImageTrackerListener) {
        imageTrackerListener = listener
    }

    override fun getDocumentImgTracker(uuid: String): MutableMap<String, List<ImagePath>>? {
        val raw = preferences.getString(documentImageTrackerKey(uuid))
        return raw?.let {
            // The anonymous TypeToken subclass keeps the generic type, so Gson can build the
            // nested List<ImagePath> values.
            val type = object : TypeToken<Map<String, List<ImagePath>>>() {}.type
            gson.fromJson(it, type)
        }
    }

    override fun setDocumentImgTracker(uuid: String, tracker: Map<String, List<ImagePath>>?, addCallback: Boolean) {
        // A null tracker deletes the stored key instead of writing null.
        if (tracker == null) deleteDocumentImgTracker(uuid)
        else preferences.insert(documentImageTrackerKey(uuid), tracker)
        // The listener is told after storage, and gets null when the tracker was deleted.
        if (addCallback) imageTrackerListener?.onUpdated(uuid, tracker)
    }

    override fun deleteDocumentImgTracker(uuid: String) {
        preferences.delete(documentImageTrackerKey(uuid))
    }

    /// Document Image Tracker V2 Implementation
    override fun getDocumentV2ImgTracker(uuid: String): MutableMap<String, String>? {
        val raw = preferences.getString(documentV2ImageTrackerKey(uuid))
        return raw?.let {
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(it, type)
        }
    }

    override fun setDocumentV2ImgTracker(uuid: String, tracker: Map<String, String>?, addCallback: Boolean) {
        // Same store-or-delete rule as the first image tracker, but under the V2 key.
        if (tracker == null) deleteDocumentV2ImgTracker(uuid)
        else preferences.insert(documentV2ImageTrackerKey(uuid), tracker)
    }

    override fun deleteDocumentV2ImgTracker(uuid: String) {
        preferences.delete(documentV2ImageTrackerKey(uuid))
    }

    /// Signature Tracker Implementation
    override fun setSignatureTrackerListener(listener: SignatureTrackerListener) {
        signatureListener = listener
    }

    override fun getSignatureTracker(uuid: String): MutableMap<String, String>? {
        val raw = preferences.getString(signatureTrackerKey(uuid))
        return raw?.let {
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(it, type)
        }
    }

    override fun setSignatureTracker(uuid: String, tracker: Map<String, String>?, addCallback: Boolean) {
        // A null tracker deletes the key; otherwise the map is stored under the signature key for
        // this uuid.
        if (tracker == null) deleteSignatureTracker(uuid) else preferences.insert(signatureTrackerKey(uuid), tracker)
        // Like the image tracker, this runs after the write and passes null after a delete.
        if (addCallback) signatureListener?.onUpdated(uuid, tracker)
    }

    override fun deleteSignatureTracker(uuid: String) {
        preferences.delete(signatureTrackerKey(uuid))
    }

    override fun deleteAllSignatureKeys() {
        // Clearing is left to the preferences store, not done key by key here.
        preferences.clearSignatureKeys()
    }

    companion object {
        const val DOCUMENTS_LAST_SYNC = "LocalDocumentRepository.KEY_DOCUMENTS_LAST_SYNC"
        /**
         * V2 keys also begin with this prefix, so any match on this prefix alone also picks up V2
         * keys.
         */
        private const val DOC_IMG_TRACKER_PREFIX = "DOC_IMG_TRACKER_"
        const val DOC_IMG_TRACKER_V2_PREFIX = "DOC_IMG_TRACKER_V2_"
        const val DOC_SIGNATURE_TRACKER_PREFIX = "DOC_SIGNATURE_TRACKER_"
        /**
         * For uuid "abc" this gives "DOC_IMG_TRACKER_abc"; the V2 and signature helpers give
         * "DOC_IMG_TRACKER_V2_abc" and "DOC_SIGNATURE_TRACKER_abc".
         */
        internal fun documentImageTrackerKey(uuid: String)
            = "$DOC_IMG_TRACKER_PREFIX$uuid"
        internal fun documentV2ImageTrackerKey(uuid: String)
                = "$DOC_IMG_TRACKER_V2_PREFIX$uuid"
        internal fun signatureTrackerKey(uuid: String)
            = "$DOC_SIGNATURE_TRACKER_PREFIX$uuid"
    }
}
