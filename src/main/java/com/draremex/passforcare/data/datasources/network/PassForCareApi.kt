/*
 * Declares, as a Retrofit interface, every HTTP call the app makes to its backend, from login and
 * MFA setup through task sync, visits, documents, images and messages. Every function suspends and
 * returns a Retrofit Response, so a non-2xx status comes back to the caller as a value to check,
 * not as an exception. Calls take one of two shapes. Fixed-path calls take only office, customer
 * or careworker identifiers and pass no Authorization parameter. @Url calls take a complete URL
 * from the caller, plus an explicit Authorization header and App-Name, App-Version-Name and
 * App-Version-Code headers, and most of them also carry a static No-Token: true marker header.
 */
package com.draremex.passforcare.data.datasources.network

import com.draremex.passforcare.data.models.NetAdhocTask
import com.draremex.passforcare.data.models.NetAssignNfcTagRequest
import com.draremex.passforcare.data.models.NetBookingsResponse
import com.draremex.passforcare.data.models.NetCareWorkerFullResponse
import com.draremex.passforcare.data.models.NetCareworkerWithDocsResponse
import com.draremex.passforcare.data.models.NetCareworkersResponse
import com.draremex.passforcare.data.models.NetChangePasswordRequest
import com.draremex.passforcare.data.models.NetCommunicationResponse
import com.draremex.passforcare.data.models.NetCommunicationsResponse
import com.draremex.passforcare.data.models.NetCustomerDetailsResponse
import com.draremex.passforcare.data.models.NetCustomerFullResponse
import com.draremex.passforcare.data.models.NetCustomerListResponse
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.NetCustomerWithDocumentsResponse
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.data.models.NetDocumentTemplateListResponse
import com.draremex.passforcare.data.models.NetDocumentTemplateResponse
import com.draremex.passforcare.data.models.NetDocumentUploadRequest
import com.draremex.passforcare.data.models.NetFinishNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetFinishVisitRequest
import com.draremex.passforcare.data.models.NetJournalEntryResponse
import com.draremex.passforcare.data.models.NetMedicalHistoryRequestData
import com.draremex.passforcare.data.models.NetMfaAuthenticatorConfirm
import com.draremex.passforcare.data.models.NetMfaConfirm
import com.draremex.passforcare.data.models.NetOfficeAdhocLite
import com.draremex.passforcare.data.models.NetOpenPassConsentInviteRequest
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.NetPostJournalEntryRequest
import com.draremex.passforcare.data.models.NetPostSummaryRequest
import com.draremex.passforcare.data.models.NetPpeStockRequestData
import com.draremex.passforcare.data.models.NetPpeStockResponse
import com.draremex.passforcare.data.models.NetPreAuthenticationResult
import com.draremex.passforcare.data.models.NetRequestConfirmResponse
import com.draremex.passforcare.data.models.NetRequestMfaAuthenticatorQrCode
import com.draremex.passforcare.data.models.NetSafeHarbourRequest
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.data.models.NetTaskType
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths that start with "/" resolve against the root of the base URL's host and drop any path the
 * base URL has. Paths without a leading "/" resolve relative to the base URL's path, so the two
 * forms here reach different URLs when the base URL ends in a path.
 */
interface PassForCareApi {

    /**
     * The caller supplies the complete Authorization value and the device token. Along with those
     * headers the request carries the No-Token marker.
     */
    @POST("/api/v1/authenticate")
    @Headers("No-Token: true")
    suspend fun authenticate(
        @Header("Authorization") auth: String,
        @Header("x-device-token") deviceToken: String
    ): Response<NetPreAuthenticationResult>


    /**
     * The parameter named url fills the {officeBid} segment. The nullable App-Name and
     * App-Version-Code headers are left off the request when null, while App-Version-Name is
     * required.
     */
    @POST("api/v1/offices/{officeBid}/journal")
    suspend fun postJournalEntry(
        @Path("officeBid") url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetPostJournalEntryRequest.Companion.JournalData
    ): Response<NetJournalEntryResponse>

    /**
     * {method} is filled as one encoded path segment, so a "/" in the value is percent-encoded and
     * does not add segments. The same applies to requestConfirmation and confirmMfaMethod.
     */
    @POST("api/v1/users/{method}/request-code")
    suspend fun requestCode(
        @Path("method") method: String,
        @Body body: Map<String, String?>
    ): Response<NetRequestConfirmResponse>

    @POST("api/v1/users/{method}/request-confirm")
    suspend fun requestConfirmation(
        @Path("method") method: String,
        @Body body: Map<String, String?>
    ): Response<NetRequestConfirmResponse>

    @POST("api/v1/users/{method}/confirm")
    suspend fun confirmMfaMethod(
        @Path("method") method: String,
        @Body body: NetMfaConfirm
    ): Response<String>

    @GET("api/v2/offices/{officeBid}/bookings")
    suspend fun getBookings(
        @Path("officeBid") officeBid: String
    ): Response<NetBookingsResponse>


    @Headers("No-Token: true")
    @POST
    suspend fun finishVisit(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetFinishVisitRequest.NetFinishVisitRequestData
    ): Response<Any>

    @POST("api/v1/users/mfa/confirm-code")
    suspend fun confirmMfaCode(
        @Body body: NetMfaConfirm
    ): Response<String>


    /**
     * taskType is given as a plain string and put into the path as is, after URL encoding.
     */
    @GET("api/v2/offices/{officeBid}/customers/{customerBid}/supportingData/{taskType}")
    suspend fun getSupportingData(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String,
        @Path("taskType") taskType: String
    ): Response<NetSupportingDataResponse>

    @GET("/api/v1/users/authenticator/request-qr")
    suspend fun getAuthenticatorQrCode(
        @Query("size") size: Int
    ): Response<NetRequestMfaAuthenticatorQrCode>

    @POST("/api/v1/users/authenticator/confirm-qr")
    suspend fun confirmMfaAuthenticatorCode(
        @Body body: NetMfaAuthenticatorConfirm
    ): Response<String>

    @POST("/api/v1/users/authenticator/reset")
    suspend fun resetAuthenticator(): Response<String>

    /**
     * This hits the same taskSync endpoint as syncTasks but sends only customerListHash. A null
     * hash drops the query parameter entirely and leaves a bare GET.
     */
    @GET("/api/v2/offices/{officeBid}/taskSync")
    suspend fun getTaskSyncHash(
        @Path("officeBid") officeBid: String,
        @Query("customerListHash") customerListHash: String?
    ): Response<String>

    /**
     * Each null argument is left out of the query string. For example, passing only newStart and
     * newEnd yields "?end=…&start=…", and the server sees no prevEnd, lastSync or
     * customerListHash.
     */
    @GET("/api/v2/offices/{officeBid}/taskSync")
    suspend fun syncTasks(
        @Path("officeBid") officeBid: String,
        @Query("prevEnd") prevEnd: String?,
        @Query("end") newEnd: String?,
        @Query("start") newStart: String?,
        @Query("lastSync") lastSync: String?,
        @Query("customerListHash") prevCustomerListHash: String?
    ): Response<String>

    @GET("/api/v1/offices/{officeBid}/adhoctasks")
    suspend fun getOfficeAdhocTasks(
        @Path("officeBid") officeBid: String
    ): Response<List<NetOfficeAdhocLite>>

    @GET("/api/v1/offices/{officeBid}/customers/{customerBid}/careplan/adhoctasks")
    suspend fun getCustomerAdhocTasks(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String
    ): Response<List<NetAdhocTask>>

    /**
     * limit is a non-null Int and is always sent. Every other query value is omitted when null.
     * templateBid goes out under the name docTypeBid, and schema is turned into text by Retrofit's
     * string conversion, which is toString unless a converter supplies one.
     */
    @GET("api/v1/offices/{officeBid}/customers/{customerBid}/doneTasks")
    suspend fun getDoneTasks(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String,
        @Query("from") from: String?,
        @Query("uuid") uuid: String?,
        @Query("limit") limit: Int,
        @Query("docTypeBid") templateBid: String?,
        @Query("taskBid") taskBid: String?,
        @Query("schema") schema: NetTaskType?,
        @Query("snomedCode") snomedCode: String?
    ): Response<String>

    @Headers("No-Token: true")
    @POST
    suspend fun sendEmptyPost(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun startVisit(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetStartVisitRequest.NetStartVisitRequestData
    ): Response<Any>


    @Headers("No-Token: true")
    @POST
    suspend fun finishNonLeadVisit(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body data: NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun startNonLeadVisit(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetStartNonLeadVisitRequest.NetStartNonLeadVisitRequestData
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun updateTaskNotes(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetUpdateTaskNotesRequest.RequestData
    ): Response<Any>

    /**
     * Signature is identical to uploadTaskPayload. The two differ only in the url the caller
     * passes.
     */
    @Headers("No-Token: true")
    @POST
    suspend fun uploadTaskRecord(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: JSONObject
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun uploadTaskPayload(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: JSONObject
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun uploadPpeStock(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body requestJson: NetPpeStockRequestData
    ): Response<Any>

    /**
     * Same parameters and body type as submitMedicalHistory. Which endpoint each reaches depends
     * only on the url given.
     */
    @Headers("No-Token: true")
    @POST
    suspend fun uploadMedicalHistory(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body requestJson: NetMedicalHistoryRequestData
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun submitMedicalHistory(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body data: NetMedicalHistoryRequestData
    ): Response<Any>

    @Headers("No-Token: true")
    @POST
    suspend fun postConsentInvite(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetOpenPassConsentInviteRequest.NetOpenPassConsentInviteRequestData
    ): Response<Any>

    @GET
    suspend fun downloadImage(
        @Url imageUrl: String
    ): Response<ResponseBody>

    /**
     * The RequestBody is sent unchanged, and its own content type becomes the request's
     * Content-Type. The call carries both the No-Token and Image-Request marker headers.
     */
    @Headers("No-Token: true", "Image-Request: true")
    @POST
    suspend fun uploadImageBody(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body image: RequestBody
    ): Response<Any>

    @Headers("No-Token: true", "Image-Request: true")
    @Multipart
    @POST
    suspend fun uploadImage(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") appName: String?,
        @Header("App-Version-Name") appVersionName: String,
        @Header("App-Version-Code") appVersionCode: String?,
        @Part imageData: MultipartBody.Part
    ): Response<String>

    /**
     * Fills the Careworker-Name header from careworkerBid. It takes no Authorization parameter,
     * and groupID and filename each fill one encoded path segment.
     */
    @Multipart
    @POST("/api/v2/applogs/{groupID}/{filename}")
    suspend fun uploadAppLog(
        @Header("Careworker-Name") careworkerBid: String,
        @Path("groupID") groupId: String,
        @Path("filename") fileName: String,
        @Part file: MultipartBody.Part
    ): Response<Unit>

    @POST
    suspend fun uploadCarePlan(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: String
    ): Response<Unit>

    @Headers("No-Token: true")
    @POST
    suspend fun postSummary(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetPostSummaryRequest.RequestData
    ): Response<Any>

    @GET("/api/v2/offices/{officeBid}/settings")
    suspend fun getSettings(
        @Path("officeBid") officeBid: String
    ): Response<NetSettingsResponse>

    @Headers("No-Token: true")
    @POST
    suspend fun createCommunication(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetPostCreateCommunicationRequest.RequestData
    ): Response<NetCommunicationResponse>

    /**
     * version is a path segment, so each care plan version is a distinct URL under the same
     * customer.
     */
    @GET("/api/v2/offices/{officeBid}/customers/{customerBid}/careplans/{version}/json")
    suspend fun getCarePlanJson(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String,
        @Path("version") version: String
    ): Response<JSONObject>

    @GET("/api/v1/offices/{officeBid}/documentTemplates/{itemUUID}")
    suspend fun getOfficeDocumentTemplate(
        @Path("officeBid") officeBid: String,
        @Path("itemUUID") uuid: String
    ): Response<NetDocumentTemplateResponse>

    @Headers("No-Token: true")
    @POST
    suspend fun uploadDocument(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") appName: String?,
        @Header("App-Version-Name") appVersionName: String,
        @Header("App-Version-Code") appVersionCode: String?,
        @Body requestData: NetDocumentUploadRequest.RequestData
    ): Response<Any>

    @GET("/api/v1/appPpeStock")
    suspend fun getPpeStock(): Response<NetPpeStockResponse>


    /**
     * Returns the body of any caller-chosen URL as text. There is no fixed path and no explicit
     * headers.
     */
    @GET
    suspend fun fetchUrlContent(
        @Url url: String
    ): Response<String>

    @GET("/api/v3/offices/{officeBid}/careworkers")
    suspend fun getCareworkers(
        @Path("officeBid") officeBid: String
    ): Response<NetCareworkersResponse>


    @GET("/api/v3/offices/{officeBid}/careworkers/{careworkerBid}")
    suspend fun getCareworkerWithDocs(
        @Path("officeBid") officeBid: String,
        @Path("careworkerBid") careworkerBid: String
    ): Response<NetCareworkerWithDocsResponse>

    @GET("/api/v3/offices/{officeBid}/customers/{customerBid}/details")
    suspend fun getCustomerDetails(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String
    ): Response<NetCustomerDetailsResponse>

    @GET("/api/v3/offices/{officeBid}/customers/{customerBid}")
    suspend fun getCustomerWithDocuments(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String
    ): Response<NetCustomerWithDocumentsResponse>

    @Headers("No-Token: true")
    @POST
    suspend fun updateCustomer(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetCustomerUpdateRequest.RequestData
    ): Response<NetCustomerDetailsResponse>

    /**
     * The {customer} segment is filled from owner, so the same call can address a customer's or
     * another owner type's documents, depending on the value passed.
     */
    @GET("/api/v3/offices/{officeBid}/{customer}/{customerBid}/documents/{itemUUID}")
    suspend fun getDocument(
        @Path("officeBid") officeBid: String,
        @Path("customer") owner: String,
        @Path("customerBid") ownerBid: String,
        @Path("itemUUID") document: String
    ): Response<NetDocument>

    @GET("/api/v3/offices/{officeBid}/templates")
    suspend fun getDocumentTemplates(
        @Path("officeBid") officeBid: String
    ): Response<NetDocumentTemplateListResponse>


    /**
     * Like uploadCarePlan, it passes Authorization explicitly but has no No-Token marker.
     */
    @POST
    suspend fun assignNfcTag(
        @Url url: String,
        @Header("Authorization") auth: String,
        @Header("App-Name") app: String?,
        @Header("App-Version-Name") version: String,
        @Header("App-Version-Code") build: String?,
        @Body payload: NetAssignNfcTagRequest.NetAssignNfcTagRequestData
    ): Response<Unit>

    /**
     * Lives under its own /api/v1.8 path, unlike the v1–v4 paths used elsewhere.
     */
    @POST("/api/v1.8/resetpassword")
    suspend fun resetPassword(
        @Body resetPasswordRequestData: NetChangePasswordRequest
    ): Response<Any>

    @GET("/api/v3/offices/{officeBid}/careworkers/{careworkerBid}/full")
    suspend fun getCareworkerFull(
        @Path("officeBid") officeBid: String,
        @Path("careworkerBid") careworkerBid: String
    ): Response<NetCareWorkerFullResponse>

    @GET("/api/v4/offices/{officeBid}/customers")
    suspend fun getCustomerList(
        @Path("officeBid") officeBid: String
    ): Response<NetCustomerListResponse>

    @GET("/api/v3/offices/{officeBid}/customers/{customerBid}/full")
    suspend fun getCustomerFull(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String
    ): Response<NetCustomerFullResponse>

    @GET("/api/v4/offices/{officeBid}/templates/{itemUUID}")
    suspend fun getDocumentTemplate(
        @Path("officeBid") officeBid: String,
        @Path("itemUUID") documentTemplateUuid: String
    ): Response<NetDocumentTemplateResponse>

    @GET("/api/v1.9.5/offices/{officeBid}/{customer}/{customerBid}/messages")
    suspend fun getMessages(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") ownerBid: String,
        @Path("customer") owner: String,
        @Query("limit") limit: Int
    ): Response<NetCommunicationsResponse>

    @GET("/assets/photos/{PHOTO_KEY}")
    @Headers("Image-Request: true")
    @Streaming
    suspend fun downloadPhoto(
        @Path("PHOTO_KEY") photoKey: String
    ): Response<ResponseBody>

    /**
     * Sends the caller's original URL in a header named original_url, next to the request body.
     */
    @POST("/api/v1/safeHarbour")
    suspend fun postSafeHarbour(
        @Header("original_url") originalUrl: String,
        @Body safeHarbourRequest: NetSafeHarbourRequest
    ): Response<Unit>

    /**
     * uuid picks a single conversation in the path, and page selects which page of it to fetch.
     */
    @GET("/api/v1.9.5/offices/{officeBid}/customers/{customerBid}/messages/{uuid}")
    suspend fun getCommunications(
        @Path("officeBid") officeBid: String,
        @Path("customerBid") customerBid: String,
        @Path("uuid") uuid: String,
        @Query("page") page: Int
    ): Response<NetCommunicationResponse>

}
