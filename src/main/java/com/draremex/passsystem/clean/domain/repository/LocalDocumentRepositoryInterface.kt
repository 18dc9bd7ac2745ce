/*
 * Declares the local store for EntityDocument records, addressed by UUID or by a bid plus owner
 * type and owner bid. insertOrReplace returns an Either whose left side is a SyncResult2 and whose
 * right side is a String. Besides the suspending data calls, non-suspending methods keep
 * per-document trackers for image paths, V2 image entries and signatures, each with get, set and
 * delete. A DocumentImageTrackerListener and a SignatureTrackerListener can be registered. The
 * store also keeps per-customer document last-sync times.
 */
package com.draremex.passsystem.clean.domain.repository

import app.data.DbDocumentSyncInfoData
import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath
import org.joda.time.DateTime

interface LocalDocumentRepositoryInterface {
    /**
     * The caller must check which side of the Either came back before using the String.
     */
    suspend fun insertOrReplace(document: EntityDocument): Either<SyncResult2, String>
    suspend fun upsertData(data: String, uuid: String)
    suspend fun getByUuid(uuid: String): EntityDocument?
    suspend fun getUuidsByOwnerAndOwnerBid(owner: OwnerType, ownerBid: String): List<String>
    /**
     * isMigrating defaults to false, so ordinary lookups leave it out.
     */
    suspend fun getByBidAndOwnerAndOwnerBid(
        bid: String,
        owner: OwnerType,
        ownerBid: String,
        isMigrating: Boolean = false
    ): EntityDocument?

    suspend fun insertLiteDocument(document: EntityDocument)
    suspend fun insertDocuments(entityDocument: List<EntityDocument>)
    suspend fun updateTemplateType(docBid: String, type: String)
    suspend fun bidListByOwnerAndOwnerBid(owner: OwnerType, ownerBid: String): List<String>
    suspend fun listSyncInfoData(owner: OwnerType, ownerBid: String): List<DbDocumentSyncInfoData>
    /**
     * forceReadOnly defaults to false, so callers must pass true explicitly.
     */
    suspend fun getDocumentByUuid(uuid: String, forceReadOnly: Boolean = false): EntityDocument?
    suspend fun getDocumentByOwnerBid(bid: String, owner: OwnerType, ownerBid: String): EntityDocument?

    suspend fun getDocumentsByOwnerBid(owner: OwnerType, ownerBid: String): List<EntityDocument>
    suspend fun documentInstancesForTemplate(
        bid: String,
        owner: OwnerType,
        ownerBid: String
    ): List<EntityDocument>

    /**
     * Trackers are read back as MutableMap but written from a read-only Map, and the getters may
     * return null.
     */
    fun getDocumentImgTracker(uuid: String): MutableMap<String, List<ImagePath>>?
    fun setDocumentImgTracker(uuid: String, imgTracker: Map<String, List<ImagePath>>?, isNew: Boolean)
    fun deleteDocumentImgTracker(docTempUuid: String)

    fun getDocumentV2ImgTracker(uuid: String): MutableMap<String, String>?
    fun setDocumentV2ImgTracker(uuid: String, imgTracker: Map<String, String>?, isNew: Boolean)
    fun deleteDocumentV2ImgTracker(docTempUuid: String)
    fun getSignatureTracker(uuid: String): MutableMap<String, String>?
    fun setSignatureTracker(uuid: String, imgTracker: Map<String, String>?, isNew: Boolean)
    fun deleteSignatureTracker(docTempUuid: String)

    /**
     * Takes no UUID, unlike deleteSignatureTracker, so it acts across all documents.
     */
    fun deleteAllSignatureKeys()

    fun setDocumentImageTrackerListener(listener: DocumentImageTrackerListener)

    fun setSignatureTrackerListener(listener: SignatureTrackerListener)
    suspend fun getCustomerDocumentsLastSync(customerBid: String): DateTime?
    suspend fun setCustomerDocumentsLastSync(customerBid: String, syncInfoTime: DateTime)
    /**
     * Deletes only the listed bids within one owner type and owner bid.
     */
    suspend fun deleteDocumentsByOwnerByBids(owner: OwnerType, customerBid: String, documentBids: List<String>)
    suspend fun updateDisplayName(customerBid: String, displayName: String)
}
