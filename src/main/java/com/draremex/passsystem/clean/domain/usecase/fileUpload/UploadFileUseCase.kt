/*
 * Uploads a named file's content on behalf of the stored user, tagged with a group id built from
 * the office id and the current date-time. run reads both ids from the local user repository,
 * sends one request through the upload repository, and maps its Either outcome onto Result. Any
 * exception is logged and returned as a failure rather than rethrown.
 */
package com.draremex.passsystem.clean.domain.usecase.fileUpload

import arrow.core.Either
import com.draremex.passforcare.domain.entities.UploadFileRequest
import com.draremex.passforcare.domain.repositories.IRepositoryUploadFile
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.duplicates.utils.DateTimeHelper
import com.draremex.passsystem.shared.application.Logger

import java.util.Date

class UploadFileUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val uploadFileRepository: IRepositoryUploadFile,
    private val logger: Logger
) : UseCase<Unit, UploadFileUseCase.Params>() {

    data class Params( val fileName: String, val content: String)

    private fun buildGroupId(officeBid:String):String {
        val groupName = "$officeBid-${DateTimeHelper.getDateTimeStringFromDate(Date())}"
        /**
         * Trimming and swapping spaces for underscores keeps the group id free of spaces, whatever
         * the formatted date-time contains.
         */
        return groupName.trim().replace(" ", "_")
    }
    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try{

            // A missing id returns a Failure naming that field, before any upload is attempted.
            val userId = localUserRepository.getUserBid() ?: return Result.Failure(NullPointerException("userBid"))
            val officeId = localUserRepository.getOfficeBid() ?: return Result.Failure(NullPointerException("officeBid"))

            val uploadFileRequest = UploadFileRequest(
                userId,
                buildGroupId(officeId),
                params.content,
                params.fileName
            )
            when (val result = uploadFileRepository.uploadFile(uploadFileRequest)) {
                is Either.Right -> {
                    Result.Success(Unit)
                }
                is Either.Left -> {
                    // Only the error's class name is kept; its message and fields are dropped.
                    val error = Exception(result.value.javaClass.name)
                    Result.Failure(error)
                }
            }
        }catch (e: Exception) {
            logger.e(UploadFileUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
