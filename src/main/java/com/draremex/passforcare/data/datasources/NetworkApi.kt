/*
 * Declares the backend calls the app makes. Reads are mostly keyed by office, customer or
 * care-worker identifiers. Writes pair a Net request with OutboundQueueMetaData. The remaining
 * calls cover sign-in, MFA and identity confirmation. Nothing here fixes the transport or says how
 * failures surface, so an implementation decides whether a call throws. Several reads hand back a
 * raw String or JSONObject for the caller to parse. Most writes return Any, Any? or Unit, so a
 * caller can't rely on a typed result from them. clearCache is the only member that does not
 * suspend.
 */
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
import com.draremex.passforcare.data.models.NetCommunicationsResponse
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
import okhttp3.ResponseBody
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.data.models.NetMfaAuthenticatorConfirm
import com.draremex.passforcare.data.models.NetMfaConfirm

/** Typed, suspending network API. */

interface NetworkApi {

    /**
     * Only confirmMfa and confirmMfaAuthenticatorCode return this; it is the one result that
     * carries both tokens together.
     */
    data class Tokens(val accessToken: String, val deviceToken: String)

    /**
     * Writes take OutboundQueueMetaData next to the request, but the argument order differs
     * between members (compare postDocumentUpload). Because the two types differ, swapping them
     * will not compile.
     */
    suspend fun postCompleteAdHocTask(request: NetCompleteAdHocTaskRequest, userData: OutboundQueueMetaData): Any?
    suspend fun getCustomerList(officeBid: String): NetCustomerListResponse
    suspend fun postOwnerImage(request: NetOwnerImageUploadRequest, userData: OutboundQueueMetaData): Any?
    suspend fun getCommunications(officeBid: String, customerBid: String, taskBid: String, page: Int): NetCommunicationResponse
    suspend fun getMessages(officeBid: String, ownerBid: String, owner: String, limit: Int): NetCommunicationsResponse
    /**
     * Returns non-null Any, unlike most post calls, which return Any?.
     */
    suspend fun postDocumentUpload(userData: OutboundQueueMetaData, request: NetDocumentUploadRequest): Any
    suspend fun confirmMfa(code: String): Tokens
    /**
     * Returns the raw body as a String, and so do getDoneTaskList, getTasksSync and getDoneTasks,
     * so parsing is left to the caller.
     */
    suspend fun getTasksFull(request: NetTaskFullRequest): String
    suspend fun getCustomerFull(request: NetCustomerFullRequest): NetCustomerFullResponse
    suspend fun getCustomerDetails(request: NetCustomerDetailsRequest): NetCustomerDetailsResponse
    suspend fun postStartNonLeadVisit(request: NetStartNonLeadVisitRequest, userData: OutboundQueueMetaData): Any?
    suspend fun postCancelVisit(request: NetCancelVisitRequest, userData: OutboundQueueMetaData): Any?
    suspend fun postJournalEntry(userData: OutboundQueueMetaData, request: NetPostJournalEntryRequest): NetJournalEntryResponse
    /**
     * This is the second way to finish MFA. Like confirmMfa it takes only a code and yields
     * Tokens.
     */
    suspend fun confirmMfaAuthenticatorCode(code: String): Tokens
    suspend fun postStartVisit(request: NetStartVisitRequest, userData: OutboundQueueMetaData): Any?
    suspend fun postCreateCommunication(userData: OutboundQueueMetaData, request: NetPostCreateCommunicationRequest): NetCommunicationResponse?
    suspend fun postAssignNfcTag(request: NetAssignNfcTagRequest, userData: OutboundQueueMetaData)
    suspend fun getCustomerDocuments(request: NetCustomerWithDocumentsRequest): NetCustomerWithDocumentsResponse
    suspend fun postOpenPassConsentInvite(userData: OutboundQueueMetaData, request: NetOpenPassConsentInviteRequest): Any?
    suspend fun getSupportingData(request: NetSupportingDataRequest): NetSupportingDataResponse
    suspend fun postUpdateTaskNotes(request: NetUpdateTaskNotesRequest, userData: OutboundQueueMetaData): Any
    suspend fun postCarePlanUpdate(request: NetCarePlanUpdateRequest, userData: OutboundQueueMetaData)
    /**
     * Returns full ad-hoc tasks for one customer, while getOfficeAdHocTasks returns lite entries
     * for the whole office.
     */
    suspend fun getCustomerAdHocTaskList(officeBid: String, customerBid: String): List<NetAdhocTask>
    suspend fun getSettings(officeBid: String): NetSettingsResponse
    suspend fun updateMedicalHistory(userData: OutboundQueueMetaData, request: NetUpdateMedicalHistoryRequest): Any?
    suspend fun getDoneTaskList(request: NetDoneTaskListRequest): String
    suspend fun getTasksSync(request: NetTaskSyncRequest): String
    /**
     * Not a suspending call, so it can be invoked outside a coroutine.
     */
    fun clearCache()
    suspend fun getBookingList(officeBid: String): NetBookingsResponse
    /**
     * The care plan comes back as an untyped JSONObject for the requested careplanVersion string.
     */
    suspend fun getCustomerCarePlan(officeBid: String, customerBid: String, careplanVersion: String): JSONObject
    suspend fun postCompleteResidentialTask(userData: OutboundQueueMetaData, request: NetCompleteResidentialTaskRequest): Any?
    suspend fun postMedicalHistory(userData: OutboundQueueMetaData, request: NetPostMedicalHistoryRequest): Any?
    suspend fun postFinishNonLeadVisit(request: NetFinishNonLeadVisitRequest, userData: OutboundQueueMetaData): Any?
    suspend fun downloadImage(url: String): ResponseBody
    suspend fun postSummary(request: NetPostSummaryRequest, userData: OutboundQueueMetaData): Any?
    suspend fun postOfficePpeStock(request: NetPostOfficePpeStockRequest, userData: OutboundQueueMetaData): Any?
    suspend fun postUserPpeStock(request: NetPostUserPpeStockRequest, userData: OutboundQueueMetaData): Any?
    suspend fun getOfficeAdHocTasks(officeBid: String): List<NetOfficeAdhocLite>
    /**
     * Uses the same owner string plus ownerBid addressing as getMessages, with documentBid naming
     * the document.
     */
    suspend fun getDocument(officeBid: String, owner: String, ownerBid: String, documentBid: String): NetDocument
    suspend fun postChangePassword(request: NetChangePasswordRequest)
    /**
     * Returns a PreAuthenticationResponse rather than Tokens. Within this interface, tokens come
     * only from the MFA confirmation calls.
     */
    suspend fun authenticate(username: String, password: String, deviceToken: String): PreAuthenticationResponse
    suspend fun postUploadFile(request: NetUploadFileRequest)
    /**
     * Pairs with requestIdentityConfirmation, which takes the same IdentityMethod. This call
     * returns Unit, while the MFA counterpart confirmMfa returns Tokens.
     */
    suspend fun confirmIdentity(method: IdentityMethod, code: String)
    /**
     * Has the same parameters and return type as getDocumentTemplate, so callers choose between
     * the two by name only.
     */
    suspend fun getDocumentObservationTemplate(officeBid: String, documentTemplateUuid: String): NetDocumentTemplateResponse
    suspend fun getDocumentTemplate(officeBid: String, documentTemplateUuid: String): NetDocumentTemplateResponse
    /**
     * Like downloadImage, it takes a ready URL rather than building one from identifiers.
     */
    suspend fun getDoneTasks(url: String): String
    suspend fun resetAuthenticator()
    suspend fun getDocumentTemplates(officeBid: String): NetDocumentTemplateListResponse
    /**
     * This call and requestMfaConfirmation share a signature and a result type, so the method name
     * alone decides which flow a request belongs to.
     */
    suspend fun requestIdentityConfirmation(method: IdentityMethod, identityValue: String): NetRequestConfirmResponse
    suspend fun requestMfaConfirmation(method: IdentityMethod, identityValue: String): NetRequestConfirmResponse
    suspend fun postFinishVisit(request: NetFinishVisitRequest, userData: OutboundQueueMetaData): Any?
    suspend fun getCareworkers(officeBid: String): NetCareworkersResponse
    /**
     * Nullable result, so a caller must handle the case where no QR data comes back.
     */
    suspend fun requestMfaAuthenticatorQrCode(): NetRequestMfaAuthenticatorQrCode?
    suspend fun getPpeStock(): NetPpeStockResponse
    /**
     * Returns the same type as getCustomerDetails, so the updated customer can be taken straight
     * from the reply.
     */
    suspend fun postCustomerUpdate(userData: OutboundQueueMetaData, request: NetCustomerUpdateRequest): NetCustomerDetailsResponse
    suspend fun getCareworkerWithDocs(officeBid: String, careWorkerBid: String): NetCareworkerWithDocsResponse
    suspend fun getCareworkerFull(officeBid: String, careWorkerBid: String): NetCareWorkerFullResponse
    suspend fun postImage(request: NetImageUploadRequest, userData: OutboundQueueMetaData): Any?
}
