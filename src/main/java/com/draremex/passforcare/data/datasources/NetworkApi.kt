package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.NetAdhocTask
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetBookingsResponse
import com.draremex.passforcare.data.models.NetCancelVisitRequest
import com.draremex.passforcare.data.models.NetCarePlanUpdateRequest
import com.draremex.passforcare.data.models.NetCareWorkerFullResponse
import com.draremex.passforcare.data.models.NetCareworkerWithDocsResponse
import com.draremex.passforcare.data.models.NetCareworkersResponse
import com.draremex.passforcare.data.models.NetChangePasswordRequest
import com.draremex.passforcare.data.models.NetCommunicationResponse
import com.draremex.passforcare.data.models.NetCompleteAdHocTaskRequest
import com.draremex.passforcare.data.models.NetCompleteResidentialTaskRequest
import com.draremex.passforcare.data.models.NetCustomerDetailsRequest
import com.draremex.passforcare.data.models.NetCustomerDetailsResponse
import com.draremex.passforcare.data.models.NetCustomerFullRequest
import com.draremex.passforcare.data.models.NetCustomerFullResponse
import com.draremex.passforcare.data.models.NetCustomerListResponse
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsRequest
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsResponse
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.data.models.NetDocumentTemplateListResponse
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetDoneTaskListRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetJournalEntryResponse
import com.draremex.passforcare.data.models.NetOfficeAdhocLite
import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.data.models.NetOwnerImageUploadRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.data.models.NetPostMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetPostOfficePpeStockRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPostUserPpeStockRequest
import com.draremex.passforcare.data.models.NetPpeStockResponse
import com.draremex.passforcare.data.models.NetRequestConfirmResponse
import com.draremex.passforcare.data.models.NetRequestMfaAuthenticatorQrCode
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetSupportingDataRequest
import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.data.models.NetTaskFullRequest
import com.draremex.passforcare.data.models.NetTaskSyncRequest
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.data.models.NetUploadFileRequest
import com.draremex.passforcare.domain.mfa.IdentityMethod
import org.json.JSONObject
import app.data.OutboundQueueMetaData

/** Typed, suspending network API. */
interface NetworkApi {

    /** Auth */
    suspend fun fetchSessionInfo(token: String): Any?
    suspend fun logout()
    suspend fun changePassword(request: NetChangePasswordRequest)
    suspend fun clearCache()

    data class Tokens(val accessToken: String, val deviceToken: String)
    /**
     * Sends both current tokens and gets both back in Tokens. Both are plain Strings, so swapping
     * the arguments still compiles.
     */
    suspend fun refreshSession(accessToken: String, deviceToken: String): Tokens

    /** Reference data */
    suspend fun getDocumentTemplates(officeBid: String): NetDocumentTemplateListResponse
    /**
     * Both bids are plain Strings, so swapping them still compiles. The office bid comes first.
     */
    suspend fun getDocumentTemplate(officeBid: String, templateBid: String): NetDocumentTemplateResponse
    /**
     * Resolves a file bid to a URL string; fetchFile and fetchDocumentFile take a URL, not a bid.
     */
    suspend fun getFileUrl(bid: String): String
    suspend fun getPpeStock(): NetPpeStockResponse
    suspend fun getOfficeAdhocs(officeBid: String): List<NetOfficeAdhocLite>
    /**
     * Takes the customer bid first and the office bid second, the reverse of the careworker
     * lookups.
     */
    suspend fun getAdhocTasks(customerBid: String, officeBid: String): List<NetAdhocTask>
    suspend fun getSupportingData(request: NetSupportingDataRequest): NetSupportingDataResponse

    /** Customers */
    suspend fun getCustomers(officeBid: String): NetCustomerListResponse
    suspend fun getCustomerDetails(request: NetCustomerDetailsRequest): NetCustomerDetailsResponse
    suspend fun getCustomerWithDocuments(request: NetCustomerWithDocumentsRequest): NetCustomerWithDocumentsResponse
    suspend fun getCustomerFull(request: NetCustomerFullRequest): NetCustomerFullResponse
    /**
     * The meta argument comes before the body here but after it in startVisit and several others.
     * Keep to each method's own order.
     */
    suspend fun updateCustomer(meta: OutboundQueueMetaData, body:NetCustomerUpdateRequest): NetCustomerDetailsResponse

    /** Bookings & tasks */
    suspend fun getBookings(officeBid: String): NetBookingsResponse
    /**
     * Each write below takes OutboundQueueMetaData with its body. Most return Any?, so the caller
     * must check or cast the result itself.
     */
    suspend fun startVisit(body: NetStartVisitRequest, meta: OutboundQueueMetaData): Any?
    suspend fun finishVisit(body: NetFinishVisitRequest, meta: OutboundQueueMetaData): Any?
    suspend fun cancelVisit(body: NetCancelVisitRequest, meta: OutboundQueueMetaData): Any?
    suspend fun startNonLeadVisit(body: NetStartNonLeadVisitRequest, meta: OutboundQueueMetaData): Any?
    suspend fun finishNonLeadVisit(body: NetFinishNonLeadVisitRequest, meta: OutboundQueueMetaData): Any?
    suspend fun completeResidentialTask(meta: OutboundQueueMetaData, body: NetCompleteResidentialTaskRequest): Any?
    suspend fun completeAdHocTask(body: NetCompleteAdHocTaskRequest, meta: OutboundQueueMetaData): Any?
    suspend fun updateTaskNotes(body: NetUpdateTaskNotesRequest, meta: OutboundQueueMetaData): Any?
    suspend fun updateCarePlan(body: NetCarePlanUpdateRequest, meta: OutboundQueueMetaData)
    /**
     * These three return a String rather than a typed response model, so decoding is up to the
     * caller.
     */
    suspend fun getDoneTaskList(body: NetDoneTaskListRequest): String
    suspend fun syncTasks(body: NetTaskSyncRequest): String
    suspend fun syncFullTask(body: NetTaskFullRequest): String

    /** Careworkers */
    suspend fun getCareworkers(officeBid: String): NetCareworkersResponse
    /**
     * Takes the office bid first, then the careworker bid. Both are Strings, so a swapped call
     * still compiles.
     */
    suspend fun getCareworkerWithDocs(officeBid: String, careworkerBid: String): NetCareworkerWithDocsResponse
    suspend fun getCareWorkerFull(officeBid: String, careworkerBid: String): NetCareWorkerFullResponse

    /** Communications */
    suspend fun createCommunication(meta: OutboundQueueMetaData, body: NetPostCreateCommunicationRequest): NetCommunicationResponse
    /**
     * Takes three String bids in the order customer, office, communication. Nothing checks this
     * order at compile time.
     */
    suspend fun getCommunications(customerBid: String, officeBid: String, communicationBid: String ): NetCommunicationResponse

    /** Medical / journal / consent / NFC */
    suspend fun updateMedicalHistory(meta: OutboundQueueMetaData, body: NetUpdateMedicalHistoryRequest): Any?
    suspend fun postMedicalHistory(meta: OutboundQueueMetaData, body: NetPostMedicalHistoryRequest): Any?
    suspend fun postJournalEntry(meta: OutboundQueueMetaData, body: NetPostJournalEntryRequest): NetJournalEntryResponse
    suspend fun getJournalEntries(customerBid: String)
    suspend fun sendConsentInvite(meta: OutboundQueueMetaData, body: NetOpenPassConsentInviteRequest): Any?
    suspend fun assignNfcTag(body: NetAssignNfcTagRequest, meta: OutboundQueueMetaData)

    /** MFA */
    suspend fun requestMfaCode(identityMethod: IdentityMethod,bid: String): NetRequestConfirmResponse
    suspend fun confirmMfaCode(identityMethod: IdentityMethod, bid: String): NetRequestConfirmResponse
    suspend fun setIdentityMethod(identityMethod: IdentityMethod, bid: String)
    suspend fun getMfaAuthenticatorQrCode(): NetRequestMfaAuthenticatorQrCode

    /** Files, uploads and stock */
    suspend fun uploadFile(body: NetUploadFileRequest): Any?
    suspend fun uploadImage(body: NetImageUploadRequest, meta: OutboundQueueMetaData): Any?
    suspend fun uploadOwnerImage(body: NetOwnerImageUploadRequest, meta: OutboundQueueMetaData): Any?
    suspend fun uploadDocument(meta: OutboundQueueMetaData, body: NetDocumentUploadRequest): Any?
    suspend fun fetchFile(fileUrl: String): Any?
    suspend fun fetchPage(pageUrl: String, query: String, filter: String, page: Int): Any?
    suspend fun fetchDocumentFile( url: String): Any?
    suspend fun fetchDocument(url: String, officeBid: String, ownerBid: String, documentBid: String): NetDocument
    /**
     * This parameter is named metadata, not meta as in the other writes. Calls with named
     * arguments must use this name.
     */
    suspend fun postSummary(body:NetPostSummaryRequest,metadata: OutboundQueueMetaData): Any?
    suspend fun getDocumentJson(url:String, officeBid: String, documentBid: String):JSONObject
    /**
     * Office and user stock use separate request types, so each kind of stock goes through its own
     * method.
     */
    suspend fun postOfficePpeStock(body:NetPostOfficePpeStockRequest,meta: OutboundQueueMetaData): Any?
    suspend fun postUserPpeStock(body:NetPostUserPpeStockRequest,meta: OutboundQueueMetaData): Any?
}
