/*
 * Sends files to the backend upload endpoint as multipart form data, taken either from a file on
 * disk or from text content held in memory. upload reads the user and office ids from stored
 * preferences, picks the file part's media type by upload type and builds a timestamped group
 * folder name, while post takes every field ready-made from its request. Both pass the network
 * call through repositoryInvokerDefault and return Either with a SyncResult2 on the left.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.models.NetUploadFileRequest
import com.draremex.passforcare.domain.entities.UploadFileRequest
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passforcare.domain.repositories.SyncResult2
import java.io.File
import app.mapping.DateTimeUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.joda.time.DateTime

class RepositoryUploadFile(
    private val dataSourceBackend: NetworkApi,
    private val dataStorePreferencesUserDetails: IDataStorePreferencesUserDetails
): IRepositoryUploadFile {
    override suspend fun upload(file: File, type: IRepositoryUploadFile.Type): Either<SyncResult2, Unit> {
        return try {
            // If either stored id is absent, upload returns MissingFailure without making any
            // network call.
            val userBid = dataStorePreferencesUserDetails.getUserBid()
                ?: return Either.Left(SyncResult2.MissingFailure)
            val officeBid = dataStorePreferencesUserDetails.getOfficeBid()
                ?: return Either.Left(SyncResult2.MissingFailure)

            // The when covers every Type value, so a new type will not compile until it gets a
            // media type here.
            val mediaType = when(type) {
                IRepositoryUploadFile.Type.ZIP -> "application/zip"
                IRepositoryUploadFile.Type.TEXT -> "text/plain"
            }
            val requestFile = file.asRequestBody(mediaType.toMediaType())
            val fileName = file.name
            // The form field name "file" is also used by post, so both paths fill the same
            // multipart field.
            val filePart = MultipartBody.Part.createFormData("file", fileName, requestFile)

            repositoryInvokerDefault {
                // Group folder is "<officeBid>-<timestamp>" with spaces turned into underscores
                val groupFolder =
                    DateTime.now().let { DateTimeUtils.formatLocalDateTime(it) }.let {
                        "$officeBid-$it"
                    }.trim().replace(" ", "_")
                dataSourceBackend.postUploadFile(
                    NetUploadFileRequest(
                        careworkerBid = userBid,
                        groupId = groupFolder,
                        file = filePart,
                        filename = fileName
                    )
                )
            }
        } catch(e: Exception) {
            // Exceptions thrown while reading preferences or building the file part happen outside
            // the invoker and become GenericFailure here.
            Either.Left(SyncResult2.GenericFailure(e))
        }
    }

    override suspend fun post(request: UploadFileRequest): Either<SyncResult2, Unit> {
        return repositoryInvokerDefault {
            val careworkerBid = request.careworkerBid
            val group = request.groupId
            // The content string is always sent as text/plain, whatever the filename.
            val requestBody = request.content.toRequestBody("text/plain".toMediaType())
            val filename = request.filename
            dataSourceBackend.postUploadFile(
                NetUploadFileRequest(
                    careworkerBid = careworkerBid,
                    groupId = group,
                    file = MultipartBody.Part.createFormData("file", filename, requestBody),
                    filename = request.filename
                )
            )
        }
    }
}
