/*
 * Implements NetworkApi by forwarding each call to the Retrofit PassForCareApi service and
 * unwrapping the result through the passApiInvoker helpers at the end of this file. Read calls
 * pass office, customer and other identifiers straight through. Outbound calls take an
 * OutboundQueueMetaData, whose auth token, app name, version name and version code go with every
 * request, and send to the path that the request object itself carries. The two image uploads
 * first turn a stored key, file path or URI into JPEG bytes. Authentication and MFA calls read
 * tokens and the next required step from response headers. Every network call ends in
 * passApiInvokerResponse, which raises the app's own exception type for a non-2xx status, a 304
 * revalidation or any thrown error.
 */
package com.draremex.passforcare.data.datasources

import android.content.res.Resources
import android.graphics.Bitmap
import android.util.TypedValue
import com.draremex.passforcare.data.datasources.network.PassForCareApi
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
import com.draremex.passforcare.data.models.NetMfaAuthenticatorConfirm
import com.draremex.passforcare.data.models.NetMfaConfirm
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
import com.draremex.passforcare.data.models.NetSettingsResponse
import com.draremex.passforcare.data.models.NetStartNonLeadVisitRequest
import com.draremex.passforcare.data.models.NetStartVisitRequest
import com.draremex.passforcare.data.models.NetSupportingDataRequest
import com.draremex.passforcare.data.models.NetSupportingDataResponse
import com.draremex.passforcare.data.models.NetTaskFullRequest
import com.draremex.passforcare.data.models.NetTaskSyncRequest
import com.draremex.passforcare.data.models.NetUpdateMedicalHistoryRequest
import com.draremex.passforcare.data.models.NetUpdateTaskNotesRequest
import com.draremex.passforcare.data.models.NetUploadFileRequest
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.data.utils.IBase64Converter
import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.mfa.IdentityMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Credentials
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import app.data.OutboundQueueMetaData
import app.mapping.toPassApiException
import com.draremex.passforcare.data.datasources.network.NoDataChangedException
import com.draremex.passforcare.data.datasources.network.PassApiErrorCode
import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response

/**
 * Holds no mutable state. The constructor dependencies are only read: base64Converter only by
 * postImage, dataSourceQueueImages only by postOwnerImage, and fileUtils only by the two image
 * uploads.
 */
class DataSourceBackend(
    private val passApi: PassForCareApi,
    private val base64Converter: IBase64Converter,
    private val fileUtils: FileUtils,
    private val dataSourceQueueImages: CryptoDataSource
) : NetworkApi {


    /**
     * A null taskData is sent as an empty JSON object rather than skipped, so the request always
     * carries a body.
     */
    override suspend fun postCompleteAdHocTask(request: NetCompleteAdHocTaskRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.uploadTaskPayload(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            payload = request.taskData ?: JSONObject()
        )
    }

    override suspend fun getCustomerList(officeBid: String): NetCustomerListResponse = passApiInvoker {
        passApi.getCustomerList(
            officeBid = officeBid
        )
    }

    /**
     * The image bytes are loaded, opened and compressed before passApiInvoker is entered. A
     * failure in those steps therefore propagates unchanged instead of going through
     * toPassApiException. request.imageData is used first as the stored key and then, in the
     * fallback, as a URI string.
     */
    override suspend fun postOwnerImage(request: NetOwnerImageUploadRequest, userData: OutboundQueueMetaData): Any? {
        // Falls back to re-encoding the image file when no queued bytes are stored
        val data = dataSourceQueueImages.loadKey(request.imageData) ?: run {
            // The fallback re-reads the bitmap from the file's URI and compresses it to JPEG at
            // quality 100, so the bytes match the JPEG media type declared below.
            val uri = FileUtils.parseUri(request.imageData)
            FileUtils.compressBitmap(Bitmap.CompressFormat.JPEG, 100) { fileUtils.context.contentResolver.openInputStream(uri)!! }.toByteArray()
        }

        // The offsets 0 and data.size make the request body span the whole array.
        val requestBody = data.toRequestBody(
            "image/jpeg".toMediaTypeOrNull(), 0, data.size
        )
        // The server receives the bytes in a form field named file with the filename file.jpg,
        // whatever the source was called.
        val photoPart = MultipartBody.Part.createFormData(
            "file", "file.jpg", requestBody
        )

        return passApiInvoker {
            passApi.uploadImage(
                url = request.path,
                auth = userData.auth,
                appName = userData.appName,
                appVersionName = userData.appVersionName,
                appVersionCode = userData.appVersionCode,
                imageData = photoPart
            )
        }
    }

    override suspend fun getMessages(officeBid: String, ownerBid: String, owner: String, limit: Int): NetCommunicationsResponse =
        passApiInvoker {
            passApi.getMessages(officeBid = officeBid, ownerBid = ownerBid, owner = owner, limit = limit)
        }

    /**
     * taskBid is sent as the uuid argument, and page is forwarded unchanged.
     */
    override suspend fun getCommunications(officeBid: String, customerBid: String, taskBid: String, page: Int): NetCommunicationResponse =
        passApiInvoker {
            passApi.getCommunications(
                officeBid = officeBid,
                customerBid = customerBid,
                uuid = taskBid,
                page = page
            )
        }

    /**
     * Unlike the other uploads, the arguments here are positional. Their order must match
     * uploadDocument's parameter list: path, auth, app name, version name, version code, then the
     * document data.
     */
    override suspend fun postDocumentUpload(userData: OutboundQueueMetaData, request: NetDocumentUploadRequest): Any = passApiInvoker {
        passApi.uploadDocument(
            request.path,
            userData.auth,
            userData.appName,
            userData.appVersionName,
            userData.appVersionCode,
            request.requestData
        )
    }

    /**
     * Only the response headers are used. The access and device tokens come from x-access-token
     * and x-device-token. OkHttp matches header names case-insensitively, and a missing header
     * yields an empty string instead of an exception.
     */
    override suspend fun confirmMfa(code: String): NetworkApi.Tokens {
        val response = passApiInvokerWithResponseHeader {
            passApi.confirmMfaCode(
                NetMfaConfirm(code)
            )
        }

        return NetworkApi.Tokens(
            accessToken = response["x-access-token"].orEmpty(),
            deviceToken = response["x-device-token"].orEmpty()
        )
    }

    /**
     * Returns the raw response body as an unparsed String, so the caller does the parsing.
     */
    override suspend fun getTasksFull(request: NetTaskFullRequest): String = passApiInvoker {
        passApi.getTaskSyncHash(request.officeBid, request.customerListHash)
    }

    override suspend fun getCustomerFull(request: NetCustomerFullRequest): NetCustomerFullResponse = passApiInvoker {
        passApi.getCustomerFull(request.officeBid, request.customerBid)
    }

    override suspend fun getCustomerDetails(request: NetCustomerDetailsRequest): NetCustomerDetailsResponse = passApiInvoker {
        passApi.getCustomerDetails(request.officeBid, request.customerBid)
    }

    /**
     * As with every post that takes OutboundQueueMetaData, the target URL is request.path rather
     * than a fixed route, so the endpoint is set when the request object is built.
     */
    override suspend fun postStartNonLeadVisit(
        request: NetStartNonLeadVisitRequest,
        userData: OutboundQueueMetaData
    ): Any? = passApiInvoker {
        passApi.startNonLeadVisit(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            payload = request.startNonLeadVisitPostRequestData
        )
    }

    /**
     * Cancelling sends a POST with no body; only the path and the metadata headers carry
     * information.
     */
    override suspend fun postCancelVisit(request: NetCancelVisitRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.sendEmptyPost(url = request.path, auth = userData.auth, app = userData.appName, version = userData.appVersionName, build = userData.appVersionCode)
    }

    override suspend fun postJournalEntry(userData: OutboundQueueMetaData, request: NetPostJournalEntryRequest): NetJournalEntryResponse =
        passApiInvoker {
            passApi.postJournalEntry(
                url = request.officeBid,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.journalData
            )
        }


    /**
     * Extracts tokens the same way as confirmMfa. The difference is that the code is wrapped as an
     * authenticatorCode in NetMfaAuthenticatorConfirm.
     */
    override suspend fun confirmMfaAuthenticatorCode(code: String): NetworkApi.Tokens {
        val response = passApiInvokerWithResponseHeader {
            passApi.confirmMfaAuthenticatorCode(
                NetMfaAuthenticatorConfirm(
                    authenticatorCode = code
                )
            )
        }

        return NetworkApi.Tokens(
            accessToken = response["x-access-token"].orEmpty(),
            deviceToken = response["x-device-token"].orEmpty()
        )
    }

    override suspend fun postStartVisit(request: NetStartVisitRequest, userData: OutboundQueueMetaData): Any? =
        passApiInvoker {
            passApi.startVisit(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.startVisitRequestData
            )
        }

    override suspend fun postCreateCommunication(userData: OutboundQueueMetaData, request: NetPostCreateCommunicationRequest): NetCommunicationResponse? =
        passApiInvoker {
            passApi.createCommunication(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.requestData

            )
        }

    /**
     * Returns Unit. passApiInvoker still unwraps the response body, and that value is then
     * discarded.
     */
    override suspend fun postAssignNfcTag(request: NetAssignNfcTagRequest, userData: OutboundQueueMetaData) {
        passApiInvoker {
            passApi.assignNfcTag(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.assignNfcTagRequestData
            )
        }
    }

    override suspend fun getCustomerDocuments(request: NetCustomerWithDocumentsRequest): NetCustomerWithDocumentsResponse = passApiInvoker {
        passApi.getCustomerWithDocuments(
            officeBid = request.officeBid,
            customerBid = request.customerBid
        )
    }

    override suspend fun postOpenPassConsentInvite(userData: OutboundQueueMetaData, request: NetOpenPassConsentInviteRequest): Any? = passApiInvoker {
        passApi.postConsentInvite(url = request.path, auth = userData.auth, app = userData.appName, version = userData.appVersionName, build = userData.appVersionCode, payload = request.requestData)
    }

    override suspend fun getSupportingData(request: NetSupportingDataRequest): NetSupportingDataResponse = passApiInvoker {
        passApi.getSupportingData(
            officeBid = request.officeBid,
            customerBid = request.customerBid,
            taskType = request.taskType
        )
    }

    override suspend fun postUpdateTaskNotes(request: NetUpdateTaskNotesRequest, userData: OutboundQueueMetaData): Any = passApiInvoker {
        passApi.updateTaskNotes(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            payload = request.requestData
        )
    }

    override suspend fun postCarePlanUpdate(request: NetCarePlanUpdateRequest, userData: OutboundQueueMetaData) {
        passApiInvoker {
            passApi.uploadCarePlan(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.carePlanJson,
            )
        }
    }

    override suspend fun getCustomerAdHocTaskList(officeBid: String, customerBid: String): List<NetAdhocTask> = passApiInvoker {
        passApi.getCustomerAdhocTasks(
            officeBid = officeBid, customerBid = customerBid
        )
    }

    override suspend fun getSettings(officeBid: String): NetSettingsResponse = passApiInvoker {
        passApi.getSettings(
            officeBid = officeBid
        )
    }

    override suspend fun updateMedicalHistory(userData: OutboundQueueMetaData, request: NetUpdateMedicalHistoryRequest): Any? = passApiInvoker {
        passApi.uploadMedicalHistory(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            requestJson = request.requestData
        )
    }

    /**
     * Every filter field of the request is forwarded as-is, and the result is the unparsed String
     * body.
     */
    override suspend fun getDoneTaskList(request: NetDoneTaskListRequest): String = passApiInvoker {
        passApi.getDoneTasks(
            officeBid = request.officeBid,
            customerBid = request.customerBid,
            from = request.from,
            limit = request.limit,
            uuid = request.uuid,
            templateBid = request.templateBid,
            schema = request.schema,
            taskBid = request.taskBid,
            snomedCode = request.snomedCode
        )
    }

    /**
     * The time-window fields, lastSync and the previous customer list hash are forwarded
     * unchanged. The String body is returned without parsing.
     */
    override suspend fun getTasksSync(request: NetTaskSyncRequest): String = passApiInvoker {
        passApi.syncTasks(
            officeBid = request.officeBid,
            prevEnd = request.prevEnd,
            newEnd = request.newEnd,
            newStart = request.newStart,
            lastSync = request.lastSync,
            prevCustomerListHash = request.customerListHash
        )
    }

    override fun clearCache() {
    }

    override suspend fun getBookingList(officeBid: String): NetBookingsResponse = passApiInvoker {
        passApi.getBookings(
            officeBid = officeBid
        )
    }

    /**
     * careplanVersion goes out as the version argument, and the body is returned as a JSONObject.
     */
    override suspend fun getCustomerCarePlan(officeBid: String, customerBid: String, careplanVersion: String): JSONObject = passApiInvoker {
        passApi.getCarePlanJson(
            officeBid = officeBid, customerBid = customerBid, version = careplanVersion
        )
    }

    /**
     * As in postCompleteAdHocTask, a missing taskData becomes an empty JSON object, but this one
     * is sent through uploadTaskRecord.
     */
    override suspend fun postCompleteResidentialTask(userData: OutboundQueueMetaData, request: NetCompleteResidentialTaskRequest): Any? {
        return passApiInvoker {
            passApi.uploadTaskRecord(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.taskData ?: JSONObject()
            )
        }
    }

    override suspend fun postMedicalHistory(userData: OutboundQueueMetaData, request: NetPostMedicalHistoryRequest): Any? {
        return passApiInvoker {
            passApi.submitMedicalHistory(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                data = request.requestData
            )
        }
    }

    override suspend fun postFinishNonLeadVisit(request: NetFinishNonLeadVisitRequest, userData: OutboundQueueMetaData): Any? {
        return passApiInvoker {
            passApi.finishNonLeadVisit(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                data = request.finishNonLeadVisitPostRequestData
            )
        }
    }

    /**
     * Hands the open ResponseBody to the caller, which must read and close it so OkHttp can
     * release the connection.
     */
    override suspend fun downloadImage(url: String): ResponseBody {
        return passApiInvoker {
            passApi.downloadImage(url)
        }
    }

    override suspend fun postSummary(request: NetPostSummaryRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.postSummary(url = request.path, auth = userData.auth, app = userData.appName, version = userData.appVersionName, build = userData.appVersionCode, payload = request.requestData)
    }

    override suspend fun postOfficePpeStock(request: NetPostOfficePpeStockRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.uploadPpeStock(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            requestJson = request.requestData
        )
    }

    /**
     * Both PPE stock posts call uploadPpeStock with the same fields. They differ only in the
     * request type they accept.
     */
    override suspend fun postUserPpeStock(request: NetPostUserPpeStockRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.uploadPpeStock(
            url = request.path,
            auth = userData.auth,
            app = userData.appName,
            version = userData.appVersionName,
            build = userData.appVersionCode,
            requestJson = request.requestData
        )
    }

    override suspend fun getOfficeAdHocTasks(officeBid: String): List<NetOfficeAdhocLite> = passApiInvoker {
        passApi.getOfficeAdhocTasks(officeBid = officeBid)
    }

    /**
     * documentBid is sent as the document argument.
     */
    override suspend fun getDocument(officeBid: String, owner: String, ownerBid: String, documentBid: String): NetDocument = passApiInvoker {
        passApi.getDocument(officeBid = officeBid, owner = owner, ownerBid = ownerBid, document = documentBid)
    }

    override suspend fun postChangePassword(request: NetChangePasswordRequest) {
        passApiInvoker {
            passApi.resetPassword(request)
        }
    }

    /**
     * The Required-Action header maps as follows: optional_mfa_verification gives MfaVerification,
     * verify_otp gives VerifyOtp, and a missing or any other value gives None. The body is then
     * unwrapped as the second part of the PreAuthenticationResponse.
     */
    override suspend fun authenticate(username: String, password: String, deviceToken: String): PreAuthenticationResponse {
        // Uses passApiInvokerResponse rather than passApiInvoker because both the headers and the
        // body are needed.
        val response = passApiInvokerResponse {
            // Credentials.basic builds an HTTP Basic authorization value from the username and
            // password. The device token is sent as a separate argument.
            passApi.authenticate(Credentials.basic(username, password), deviceToken)
        }

        // The server signals a pending MFA step through this header
        return PreAuthenticationResponse(
            when (response.headers()["Required-Action"]) {
                "optional_mfa_verification" -> MfaState.MfaVerification
                "verify_otp" -> MfaState.VerifyOtp
                else -> MfaState.None
            },
            response.body()!!
        )
    }

    override suspend fun postUploadFile(request: NetUploadFileRequest) {
        passApiInvoker {
            passApi.uploadAppLog(request.careworkerBid, request.groupId, request.filename, request.file)
        }
    }

    /**
     * The method becomes a path segment (Mobile → mobile, Email → email), and the code travels in
     * a NetMfaConfirm body. The response body is unwrapped and discarded.
     */
    override suspend fun confirmIdentity(method: IdentityMethod, code: String) {
        passApiInvoker {
            passApi.confirmMfaMethod(method.name(), NetMfaConfirm(code))
        }
    }

    override suspend fun getDocumentObservationTemplate(officeBid: String, documentTemplateUuid: String): NetDocumentTemplateResponse {
        return passApiInvoker {
            passApi.getOfficeDocumentTemplate(officeBid = officeBid, uuid = documentTemplateUuid)
        }
    }

    override suspend fun getDocumentTemplate(officeBid: String, documentTemplateUuid: String): NetDocumentTemplateResponse {
        return passApiInvoker {
            passApi.getDocumentTemplate(officeBid, documentTemplateUuid)
        }
    }

    /**
     * Fetches the content of whatever absolute URL is given, as a String, instead of building a
     * route from identifiers.
     */
    override suspend fun getDoneTasks(url: String): String {
        return passApiInvoker {
            passApi.fetchUrlContent(url)
        }
    }

    override suspend fun resetAuthenticator() {
        passApiInvoker {
            passApi.resetAuthenticator()
        }
    }

    override suspend fun getDocumentTemplates(officeBid: String): NetDocumentTemplateListResponse {
        return passApiInvoker {
            passApi.getDocumentTemplates(officeBid = officeBid)
        }

    }

    /**
     * The method name serves both as the path segment and as the single key of the body map. For
     * example, Email with value v becomes path email and body {email: v}.
     */
    override suspend fun requestIdentityConfirmation(method: IdentityMethod, identityValue: String): NetRequestConfirmResponse = passApiInvoker {
        passApi.requestCode(method.name(), mapOf(method.name() to identityValue))
    }

    /**
     * Builds the request exactly like requestIdentityConfirmation but sends it to
     * requestConfirmation.
     */
    override suspend fun requestMfaConfirmation(method: IdentityMethod, identityValue: String): NetRequestConfirmResponse = passApiInvoker {
        passApi.requestConfirmation(method.name(), mapOf(method.name() to identityValue))
    }

    override suspend fun postFinishVisit(request: NetFinishVisitRequest, userData: OutboundQueueMetaData): Any? = passApiInvoker {
        passApi.finishVisit(url = request.path, auth = userData.auth, app = userData.appName, version = userData.appVersionName, build = userData.appVersionCode, payload = request.finishVisitPostRequestData)
    }

    override suspend fun getCareworkers(officeBid: String): NetCareworkersResponse = passApiInvoker {
        passApi.getCareworkers(
            officeBid = officeBid
        )
    }

    /**
     * The size is computed inside the invoker block, so a failure there is also mapped to the
     * app's exception.
     */
    override suspend fun requestMfaAuthenticatorQrCode(): NetRequestMfaAuthenticatorQrCode? {
        return passApiInvoker {
            // Converts 165 dp to pixels with the system display metrics, for example 330 px at
            // density 2.0 or 495 px at density 3.0. toInt drops any fraction.
            val qrSizePx: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 165f, Resources.getSystem().displayMetrics
            ).toInt()

            passApi.getAuthenticatorQrCode(qrSizePx)
        }
    }

    override suspend fun getPpeStock(): NetPpeStockResponse = passApiInvoker {
        passApi.getPpeStock()
    }

    /**
     * Unlike most queued posts, this returns the customer details from the response to the caller.
     */
    override suspend fun postCustomerUpdate(userData: OutboundQueueMetaData, request: NetCustomerUpdateRequest): NetCustomerDetailsResponse {
        return passApiInvoker {
            passApi.updateCustomer(
                url = request.path,
                auth = userData.auth,
                app = userData.appName,
                version = userData.appVersionName,
                build = userData.appVersionCode,
                payload = request.requestData

            )
        }
    }

    override suspend fun getCareworkerWithDocs(officeBid: String, careWorkerBid: String): NetCareworkerWithDocsResponse = passApiInvoker {
        passApi.getCareworkerWithDocs(
            officeBid = officeBid,
            careworkerBid = careWorkerBid
        )
    }

    override suspend fun getCareworkerFull(officeBid: String, careWorkerBid: String): NetCareWorkerFullResponse = passApiInvoker {
        passApi.getCareworkerFull(
            officeBid = officeBid,
            careworkerBid = careWorkerBid
        )
    }


    override suspend fun postImage(request: NetImageUploadRequest, userData: OutboundQueueMetaData): Any? {
        // Tries the value as a file path first, and only when that yields null treats it as a
        // content URI. Both encode steps run outside passApiInvoker.
        val image = fileUtils.encodeFileToBase64(request.imageData) ?: fileUtils.encodeUriToBase64(FileUtils.parseUri(request.imageData))

        return passApiInvoker {
            // Decoding happens inside passApiInvoker, so a malformed Base64 string is reported
            // through toPassApiException, the same way as a network failure.
            val data = base64Converter.decode(image, setOf(IBase64Converter.Flag.DEFAULT))
            val requestBody = data.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, data.size)
            passApi.uploadImageBody(url = request.path, auth = userData.auth, app = userData.appName, version = userData.appVersionName, build = userData.appVersionCode, image = requestBody)
        }
    }

    /**
     * Maps the two known identity methods to the lowercase strings used as path segments and body
     * keys. Any other method falls to the else branch.
     */
    private fun IdentityMethod.name(): String = when (this) {
        IdentityMethod.Mobile -> "mobile"
        IdentityMethod.Email -> "email"
        else -> ""
    }
}

// These make sure we always use our error, not the retrofit one. This must be applied to all network calls
suspend fun <T> passApiInvoker(invoker: suspend () -> Response<T>): T =
    passApiInvokerResponse(invoker).body()!!

/**
 * Returns only the headers of a successful response and ignores the body. The MFA confirmations
 * use it for this reason.
 */
suspend fun <T> passApiInvokerWithResponseHeader(invoker: suspend () -> Response<T>): Headers =
    passApiInvokerResponse(invoker).headers()

suspend fun <T> passApiInvokerResponse(invoker: suspend () -> Response<T>): Response<T> = try {
    // The Retrofit call runs inside the try block, so I/O and parsing errors from it are caught
    // below as well.
    val result = invoker()
    //NO_CHANGES_TO_DATA
    if (result.isSuccessful && result.raw().networkResponse?.code == 304) {
        // This check runs before the generic status check because such a response still counts as
        // successful. When OkHttp revalidates a cached entry, the overall response is the cached
        // 200 while networkResponse holds the 304. The cached body is then attached to the
        // exception. A response served wholly from cache has no networkResponse and passes
        // through.
        throw NoDataChangedException(PassApiErrorCode.NoDataChanges, result.body()!!)
    }

    if (!result.isSuccessful) {
        // Any non-2xx status, for example 401 or 500, becomes a Retrofit HttpException that the
        // catch below converts.
        throw HttpException(result)
    } else {
        result
    }
} catch (e: Throwable) {
    // Everything thrown in the block, including the NoDataChangedException and HttpException
    // raised above, goes through toPassApiException before it is rethrown.
    throw e.toPassApiException()
}
