/*
 * Declares the Retrofit endpoints the app calls on the pass server. They cover authentication,
 * settings, bookings, starting, finishing and cancelling visits, ad hoc tasks, summaries,
 * documents, images, customers, communications, consent invites and medical history. Retrofit
 * builds the implementation at runtime, binding each @Path argument by name into its route
 * template and sending the Authorization string exactly as the caller passes it. Many operations
 * come in pairs: a deprecated form whose route is assembled from version, office and customer
 * parts, and a form that takes a complete URL through @Url. Suspend methods return Response, so a
 * non-2xx status is read from it rather than thrown; getSupportingData instead returns a Call.
 */
package com.draremex.passsystem.clean.data.component.network

import com.draremex.passforcare.domain.entities.SummaryModel
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerUpdateDetailsPayloadModel
import com.draremex.passsystem.clean.data.entity.request.AssignNfcTagRequestData
import com.draremex.passsystem.clean.data.entity.request.CancelVisitRequestData
import com.draremex.passsystem.clean.data.entity.request.FinishNonLeadVisitRequestData
import com.draremex.passsystem.clean.data.entity.request.FinishVisitRequestData
import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest
import com.draremex.passsystem.clean.data.entity.request.ResetPasswordRequestData
import com.draremex.passsystem.clean.data.entity.request.StartNonLeadVisitRequestData
import com.draremex.passsystem.clean.data.entity.request.StartVisitRequestData
import com.draremex.passsystem.clean.data.entity.request.UpdateDocumentRequestBody
import com.draremex.passsystem.clean.data.entity.response.BaseResponse
import com.draremex.passsystem.clean.data.entity.response.CommunicationResponse
import com.draremex.passsystem.clean.data.entity.response.CreateCustomerResponse
import com.draremex.passsystem.clean.data.entity.response.MedicalHistoryResponse
import com.draremex.passsystem.clean.data.entity.response.UpdateDocumentResponse
import com.draremex.passsystem.clean.domain.model.customer.CommunicationPostModel
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.SupportingData
import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistoryPost
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Every fixed route here starts with a slash, so Retrofit resolves it against the host root of the
 * base URL and discards any path the base URL itself carries.
 */
interface PassApi {

    /**
     * Sends only the Authorization header and no body; the reply body comes back as a raw string
     * for the caller to parse.
     */
    @POST("/api/v1/authenticate")
    suspend fun preAuthenticate(
        @Header(AUTHORISATION) authHeader: String
    ): Response<String>

    /**
     * Unlike the other calls here, this one sends no Authorization header; only the request body
     * is posted.
     */
    @POST("/api/v1.8/resetpassword")
    suspend fun changePassword(
        @Body data: ResetPasswordRequestData
    ): Response<String>

    /**
     * The stored etag goes out as If-None-Match, so the server can answer 304 with no body when
     * the settings are unchanged; the caller then sees a null body that it has to tell apart from
     * a failure.
     */
    @GET("/api/v2/offices/{officeBid}/settings")
    suspend fun getSettings(
        @Header(IF_NONE_MATCH) etag: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String
    ): Response<String>

    @GET("/api/v2/offices/{officeBid}/bookings")
    suspend fun getBookings(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String
    ): Response<String>

    /**
     * Not a suspend function: nothing is sent until the caller executes or enqueues the returned
     * Call, and one Call can be executed only once. The version value fills its segment whole, so
     * "v2" gives /api/v2/offices/....
     */
    @GET("/api/{version}/offices/{officeBid}/customers/{customerBid}/supportingData/{taskType}")
    fun getSupportingData(
        @Path(VERSION) apiVersion: String,
        @Header(AUTHORISATION) credentials: String,
        @Path(OFFICE_BID) officeBid: String,
        @Path(CUSTOMER_BID) customerBid: String,
        @Path(TASK_TYPE) taskType: String
    ): Call<SupportingData>

    @Multipart
    @POST("/api/v2/applogs/{groupID}/{filename}")
    suspend fun uploadFile(
        @Header(AUTHORISATION) auth: String,
        @Header(CARE_WORKER_NAME) cwName: String,
        @Path(GROUP_ID) logGroupId: String,
        @Path(FILENAME) filename: String,
        @Part filePart: MultipartBody.Part
    ): Response<Unit>

    @POST("/api/v3/offices/{officeBid}/customers/{customerBid}/adhoctasks")
    suspend fun postAdHocTask(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Body task: JsonObject
    ): Response<Unit>

    /**
     * An absolute URL passed here is used as is, and a relative one is resolved against the base
     * URL, so the fixed v3 route of postAdHocTask does not apply.
     */
    @POST
    suspend fun postAdHocTaskWithUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body task: JsonObject
    ): Response<Unit>

    /**
     * Retrofit URL-encodes path values, so a task id containing a slash is sent as %2F rather than
     * as an extra segment.
     */
    @POST("/api/v1/offices/{officeBid}/customers/{customerBid}/tasks/{taskUUID}/cancel")
    suspend fun postCancelVisit(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(TASK_UUID) taskId: String,
        @Body cancelVisit: CancelVisitRequestData
    ): Response<Unit>

    /**
     * The version argument is placed verbatim: "v1" yields
     * /api/v1/offices/{officeBid}/customers/{customerBid}/summary.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}/summary")
    suspend fun postSummary(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Body summaryModel: SummaryModel
    ): Response<Unit>

    @POST
    suspend fun postSummaryWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body summaryModel: SummaryModel
    ): Response<Unit>

    /**
     * The fixed JSON Content-Type header is sent along with Authorization, and the free-form
     * JsonObject body is parsed back as BaseResponse.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}/tasks/{taskUUID}")
    @Headers("Content-Type: application/json")
    suspend fun completeResidentialTask(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(TASK_UUID) taskId: String,
        @Body taskDetails: JsonObject
    ): Response<BaseResponse>

    @Headers("Content-Type: application/json")
    @POST
    suspend fun completeResidentialTaskWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body taskDetails: JsonObject
    ): Response<BaseResponse>

    /**
     * The Authorization parameter comes first here, which is harmless because Retrofit matches
     * parameters by annotation, not position. owner fills a whole segment between the office and
     * the owner id.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/{owner}/{ownerBid}/documentTypes/{documentType}/document/{itemUUID}")
    suspend fun documentUpload(
        @Header(AUTHORISATION) auth: String,
        @Path(VERSION) version: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(OWNER) owner: String,
        @Path(OWNER_BID) ownerId: String,
        @Path(DOCUMENT_TYPE) documentType: String,
        @Path(ITEM_UUID) documentUniqueId: String,
        @Body document: UpdateDocumentRequestBody
    ): Response<UpdateDocumentResponse>

    @POST
    suspend fun documentUploadWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body document: UpdateDocumentRequestBody
    ): Response<UpdateDocumentResponse>

    /**
     * postFinishNonLeadVisit and postFinishVisit post to the identical v4 tasks/{taskUUID} route
     * and differ only in body type, so the request class alone decides what is sent.
     */
    @POST("/api/v4/offices/{officeBid}/customers/{customerBid}/tasks/{taskUUID}")
    suspend fun postFinishNonLeadVisit(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(TASK_UUID) taskId: String,
        @Body finishNonLeadVisitPost: FinishNonLeadVisitRequestData
    ): Response<Unit>

    @POST("/api/v4/offices/{officeBid}/customers/{customerBid}/tasks/{taskUUID}")
    suspend fun postFinishVisit(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(TASK_UUID) taskId: String,
        @Body finishVisitPost: FinishVisitRequestData
    ): Response<Unit>

    /**
     * Has no task UUID in the route, whereas postStartVisit addresses an existing task by its UUID
     * under tasks/{taskUUID}/start.
     */
    @POST("/api/v5/offices/{officeBid}/customers/{customerBid}/adhoc-tasks/start")
    suspend fun postStartNonLeadVisit(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Body startNonLeadVisitPost: StartNonLeadVisitRequestData
    ): Response<Unit>

    @POST("/api/v5/offices/{officeBid}/customers/{customerBid}/tasks/{taskUUID}/start")
    suspend fun postStartVisit(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(TASK_UUID) taskId: String,
        @Body startVisitPost: StartVisitRequestData
    ): Response<Unit>

    /**
     * Exists only in full URL form, so the caller builds the whole route for the NFC tag
     * assignment.
     */
    @POST
    suspend fun assignNFCWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body assignNfcTask: AssignNfcTagRequestData
    ): Response<Unit>

    /**
     * Its route is the same template that CUSTOMER_PATH spells out.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}")
    suspend fun postCustomer(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerBid: String,
        @Body createCustomer: CustomerUpdateDetailsPayloadModel
    ): Response<CreateCustomerResponse>

    @POST
    suspend fun postCustomerWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body createCustomer: CustomerUpdateDetailsPayloadModel
    ): Response<CreateCustomerResponse>

    /**
     * itemGroupName and imageId are bound by literal strings rather than companion constants; each
     * must still equal its placeholder, or Retrofit rejects the method when it is first called.
     * The RequestBody carries whatever media type the caller gave it.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/v1/offices/{officeBid}/{owner}/{ownerBid}/{itemGroupName}/{itemUUID}/images/{imageId}")
    suspend fun postImage(
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(OWNER) entityType: String,
        @Path(OWNER_BID) entityBid: String,
        @Path("itemGroupName") itemGroupName: String,
        @Path(ITEM_UUID) itemUuid: String,
        @Path("imageId") imageId: String,
        @Body imageData: RequestBody
    ): Response<String>

    @POST
    suspend fun postImageWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body imageData: RequestBody
    ): Response<String>

    /**
     * This form posts a CommunicationResponse as its body, while postCommunicationWithFullUrl
     * posts a CommunicationPostModel; both parse the reply as CommunicationResponse.
     */
    @POST
    suspend fun addCommunicationWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body addCommunication: CommunicationResponse
    ): Response<CommunicationResponse>

    @POST
    suspend fun postCommunicationWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body createCommunication: CommunicationPostModel
    ): Response<CommunicationResponse>

    /**
     * Creating and updating medical history share one signature, so which happens depends only on
     * the URL the caller passes.
     */
    @POST
    suspend fun postMedicalHistoryWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body createMedHistory: MedHistoryPost
    ): Response<MedicalHistoryResponse>

    @POST
    suspend fun updateMedicalHistoryWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body updateMedHistory: MedHistoryPost
    ): Response<MedicalHistoryResponse>

    /**
     * MESSAGE_ID binds the {messageId} placeholder.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}/messages/{messageId}")
    suspend fun addCommunication(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(MESSAGE_ID) id: String,
        @Body communication: CommunicationResponse
    ): Response<CommunicationResponse>

    /**
     * POST communication
     * body: CommunicationPostModel
     * Example URL: "/api/v1/offices/{officeBid}/customers/{customerBid}/messages/{id}"
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}/messages/{id}")
    suspend fun postCommunication(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(COMMUNICATION_ID) id: String,
        @Body communication: CommunicationPostModel
    ): Response<CommunicationResponse>

    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/offices/{officeBid}/customers/{customerBid}/family/invite")
    suspend fun postOpenPassConsentInvite(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Body openPassConsentRequest: OpenPassConsentRequest
    ): Response<BaseResponse>

    @POST
    suspend fun postOpenPassConsentInviteWithFullUrl(
        @Url url: String,
        @Header(AUTHORISATION) auth: String,
        @Body openPassConsentRequest: OpenPassConsentRequest
    ): Response<BaseResponse>

    /**
     * This route has no offices segment and uses singular customer, matching
     * CUSTOMER_NO_OFFICES_PATH. customerId is listed before officeId, but each is bound by its
     * placeholder name.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/{officeBid}/customer/{customerBid}/medhistory")
    suspend fun postMedicalHistory(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(OFFICE_BID) officeId: String,
        @Body medicalHistoryPost: MedHistoryPost
    ): Response<MedicalHistoryResponse>

    /**
     * MEDICAL_RECORD_ID is "id", which fills the trailing {id} naming the record.
     */
    @Deprecated("Use the full URL variant")
    @POST("/api/{version}/{officeBid}/customer/{customerBid}/medhistory/{id}")
    suspend fun updateMedicalHistory(
        @Path(VERSION) version: String,
        @Header(AUTHORISATION) auth: String,
        @Path(CUSTOMER_BID) customerId: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(MEDICAL_RECORD_ID) id: String,
        @Body medicalHistoryPost: MedHistoryPost
    ): Response<MedicalHistoryResponse>

    /**
     * These are const val because annotation arguments must be compile-time constants. A path
     * constant that matches no placeholder in its route makes Retrofit throw
     * IllegalArgumentException when that method is first invoked.
     */
    companion object {
        private const val GROUP_ID = "groupID"
        private const val FILENAME = "filename"
        private const val CARE_WORKER_NAME = "Careworker-Name"
        private const val CUSTOMER_ID = "customerId"
        private const val MESSAGE_ID = "messageId"
        // MEDICAL_RECORD_ID and COMMUNICATION_ID both equal "id", so each binds the generic {id}
        // placeholder in its own route.
        private const val MEDICAL_RECORD_ID = "id"
        private const val TASK_TYPE = "taskType"
        private const val COMMUNICATION_ID = "id"
        private const val MESSAGE_BID = "messageBid"

        // The nested objects group further key names under a prefix, so callers write TEMPLATE.BID
        // or TASK.BID.
        object TEMPLATE {
            const val BID = "docTypeBid"
        }

        object TASK {
            const val TYPE = "schema"
            const val BID = "taskBid"
            const val LAST_SYNC = "lastSync"
            const val PREV_END = "prevEnd"
            const val START = "start"
            const val END = "end"
            const val SNOMED_CODE = "snomedCode"
            const val LIMIT = "limit"
        }

        const val AUTHORISATION = "Authorization"
        const val OFFICE_BID = "officeBid"
        const val CUSTOMER_BID = "customerBid"
        const val PLATFORM = "Platform"
        const val OWNER = "owner"
        const val OWNER_BID = "ownerBid"
        const val ITEM_UUID = "itemUUID"
        const val FROM = "from"
        const val VERSION = "version"
        const val TASK_UUID = "taskUUID"
        const val DOCUMENT_TYPE = "documentType"
        // The placeholders in these path strings are literal text, so any code building a URL from
        // them has to replace the placeholders itself.
        const val CUSTOMER_PATH = "/api/{version}/offices/{officeBid}/customers/{customerBid}"
        private const val CUSTOMER_PATH_MESSAGES = "/api/{version}/offices/{officeBid}/customers/{customerBid}/messages"
        private const val CUSTOMER_PATH_MESSAGES_MESSAGE_ID = "/api/{version}/offices/{officeBid}/customers/{customerBid}/messages/{messageId}"
        const val CUSTOMER_NO_OFFICES_PATH = "/api/{version}/{officeBid}/customer/{customerBid}"

        const val APP_VERSION_NAME = "App-Version-Name"
        // The header used to send a stored etag for a conditional request.
        const val IF_NONE_MATCH = "If-None-Match"
        const val CARE_WORKER_BID = "CARE_WORKER_BID"
    }
}
