/*
 * Declares the Retrofit endpoints that sync office templates, the customer list, customer
 * documents and care plans, plus image upload, safe harbour upload and file download. Most reads
 * send the stored etag as If-None-Match, so the server can answer 304 with an empty body. Most
 * reads also hand back the raw string for the caller to parse. Care plans can be posted through a
 * versioned route or a complete URL. downloadFile is the only non-suspend call and streams its
 * body.
 */
package com.draremex.passsystem.clean.data.component.network

import com.draremex.passsystem.clean.data.entity.customer.withDocs.CustomerWithDocs
import com.draremex.passsystem.clean.duplicates.infrastructure.network.model.safeharbour.SafeHarbourUploadRequestBody
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SyncV3Api {

    /**
     * The etag is nullable here. A null value makes Retrofit omit the If-None-Match header, so the
     * template list is fetched unconditionally.
     */
    @GET("/api/v3/offices/{officeBid}/templates")
    suspend fun getOfficeTemplateList(
        @Header(IF_NONE_MATCH) etag: String?,
        @Header(AUTHORISATION) authorisation: String,
        @Path(OFFICE_BID) officeBid: String
    ): Response<String>

    @GET("/api/v4/offices/{officeBid}/customers")
    suspend fun getCustomersList(
        @Header(IF_NONE_MATCH) etag: String,
        @Header(AUTHORISATION) authorisation: String,
        @Path(OFFICE_BID) officeBid: String
    ): Response<String>

    /**
     * The only read here that converts its body directly, into CustomerWithDocs; on a 304 that
     * body is null.
     */
    @GET("/api/v3/offices/{officeBid}/customers/{customerBid}")
    suspend fun getCustomerWithDocs(
        @Header(IF_NONE_MATCH) etag: String,
        @Header(AUTHORISATION) authorisation: String,
        @Path(OFFICE_BID) officeBid: String,
        @Path(CUSTOMER_BID) customerBid: String
    ): Response<CustomerWithDocs>

    @GET("/api/v4/offices/{officeBid}/templates/{docTypeUuid}")
    suspend fun getDocumentTemplate(
        @Header(IF_NONE_MATCH) etag: String?,
        @Header(AUTHORISATION) authorisation: String,
        @Path(OFFICE_BID) officeBid: String,
        @Path(DOC_TYPE_UUID) docTypeUuid: String
    ): Response<String>

    /**
     * Sends no etag, so the template is always fetched in full; it is addressed by document type
     * bid, not the uuid used by getDocumentTemplate.
     */
    @GET("/api/v1/offices/{officeBid}/documentTemplates/{docTypeBid}")
    suspend fun getObservationDocumentTemplateV1(
        @Header(AUTHORISATION) authorisation: String,
        @Path(OFFICE_BID) officeBid: String,
        @Path(DOC_TYPE_BID) docTypeBid: String
    ): Response<String>

    /**
     * {version} here is the care plan version, bound through CARE_PLAN_VERSION.
     */
    @GET("/api/v2/offices/{officeBid}/customers/{customerUUid_OR_Bid}/careplans/{version}/json")
    suspend fun getCarePlanJson(
        @Header(IF_NONE_MATCH) etag: String,
        @Header(AUTHORISATION) authorization: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_UUID_OR_BID) customerUuid: String,
        @Path(CARE_PLAN_VERSION) version: String
    ): Response<String>

    /**
     * The template already contains the letter v before {version}, so the value must be the bare
     * number: "2" produces /api/v2/offices/..., while "v2" would produce /api/vv2/....
     */
    @POST("/api/v{version}/offices/{officeBid}/customers/{customerUUid_OR_Bid}/careplan")
    suspend fun postCarePlan(
        @Header(AUTHORISATION) authentication: String,
        @Path(OFFICE_BID) officeId: String,
        @Path(CUSTOMER_UUID_OR_BID) customerUuid: String,
        @Path(CARE_PLAN_MODEL_VERSION) version: String,
        @Body carePlanJson: String
    ): Response<Unit>

    @POST
    suspend fun postCarePlanWithFullUrl(
        @Url urlString: String,
        @Header(AUTHORISATION) authentication: String,
        @Body carePlanJson: String
    ): Response<Unit>

    /**
     * Uses the {office} placeholder rather than {officeBid}, and the route has no version segment.
     * imageName must be a ready MultipartBody.Part that carries its own form name.
     */
    @Multipart
    @POST("/api/{office}/{owner}/{ownerBid}/imageUpload")
    suspend fun uploadOwnerImage(@Header(AUTHORISATION) authorisation: String,
                                 @Path(OFFICE) office: String,
                                 @Path(OWNER) owner: String,
                                 @Path(OWNER_BID) ownerBid: String,
                                 @Part imageName: MultipartBody.Part
    ): Response<String>

    /**
     * The original URL is sent in the original_url header, not in the path or the body.
     */
    @POST("/api/v1/safeHarbour")
    suspend fun postSafeHarbour(@Header(AUTHORISATION) authorisation: String,
                                @Header(ORIGINAL_URL) originalUrl: String,
                                @Body carePlanJson: SafeHarbourUploadRequestBody
    ): Response<Unit>

    @Streaming
    @GET
    @JvmSuppressWildcards
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    /**
     * CARE_PLAN_VERSION and CARE_PLAN_MODEL_VERSION both equal "version", so each binds the
     * {version} placeholder in its own route.
     */
    companion object {

        const val AUTHORISATION = "Authorization"
        const val ORIGINAL_URL = "original_url"
        const val PLATFORM_VALUE = "Android"
        const val IF_NONE_MATCH = "If-None-Match"

        const val CUSTOMER_BID = "customerBid"
        const val ENTITY_BID = "entityBid"
        const val ITEM_GROUP_NAME = "itemGroupName"
        const val IMAGE_ID = "imageId"
        const val TASK_UUID = "taskUUID"

        const val CAREWORKER_BID = "careworkerBid"

        const val OFFICE = "office"
        const val OWNER = "owner"
        const val OWNER_BID = "ownerBid"

        const val DOCUMENT_BID = "document_bid"
        const val DOCUMENT_UUID = "docUUID"
        const val DOC_TYPE_BID = "docTypeBid"
        const val DOC_TYPE_UUID = "docTypeUuid"
        const val ENTITY_TYPE = "entityType"

        const val OFFICE_BID = "officeBid"

        const val CUSTOMER_UUID_OR_BID = "customerUUid_OR_Bid"
        const val CARE_PLAN_VERSION = "version"
        const val CARE_PLAN_MODEL_VERSION = "version"
    }
}
