/*
 * Saves a document locally and then queues it for upload. run writes the document through the
 * local document repository, which returns a file string; uploadDocument then builds a
 * DocumentUploadRequest from the stored user name, user uuid and office bid, the document and
 * template, and the request body, and passes it with that file to the document repository. The
 * local write must come first, because the upload needs the file it returns. Exceptions thrown
 * inside the try, including a failed local write, are logged and returned as Failure, while a Left
 * from the upload is wrapped in an IOException.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import arrow.core.Either
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentUploadRequest
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.UpdateDocumentRequestBody
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.io.IOException

class SaveDocumentUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localDocumentsRepository: LocalDocumentRepositoryInterface,
    private val repositoryDocuments: DocumentRepository,
    private val logger: LoggerRepository
) :
    UseCase<Unit, SaveDocumentUseCase.Params>() {

    private suspend fun uploadDocument(
        document: EntityDocument,
        documentTemplate: DocumentTemplateEntity,
        documentData: UpdateDocumentRequestBody,
        file: String
    ): Either<SyncResult2, Unit> {
        // A missing user name, uuid, office bid or owner bid throws NullPointerException; nothing
        // here catches it, so it reaches run's catch, which logs it.
        val username = localUserRepository.getUserName() ?: throw NullPointerException("username is empty")
        val uuid = localUserRepository.getUserUuid() ?: throw NullPointerException("userUuid is empty")
        val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeId is empty")
        // The table name comes from the owner's documentUrl(), not from the template.
        val tableName = document.owner.documentUrl()
        val documentOwnerId = document.ownerBid ?: throw NullPointerException("ownerId is empty")
        val documentTemplateBid = documentTemplate.bid
        val documentId = document.uuid
        val requestData = documentData.toRequestData()

        return repositoryDocuments.upload(
            DocumentUploadRequest(
                username,
                uuid,
                officeBid,
                tableName,
                documentOwnerId,
                documentTemplateBid,
                documentId,
                requestData
            ),
            file
        )
    }

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // A Left is rethrown as its own exception, or as an IOException with its message if it
            // has none, so it reaches the catch below and is logged; a Right yields the file
            // string used for the upload.
            val file = localDocumentsRepository.insertOrReplace(params.document).fold(
                ifLeft = {
                    throw it.exception ?: IOException("Error when writing doc or saving to DB:\n${it.message}")
                },
                ifRight = {
                    it
                }
            )

            uploadDocument (
                params.document, params.template, params.uploadData, file
            ).fold(
                ifLeft = {
                    Result.Failure(IOException(it.exception?.message ?: it.message ?: "Error adding doc to upload queue"))
                },
                ifRight = {
                    Result.Success(Unit)
                }
            )
        } catch (e: Exception) {
            logger.logException(TAG, e)
            Result.Failure(e)
        }
    }


    data class Params(
        val document: EntityDocument,
        val template: DocumentTemplateEntity,
        val uploadData: UpdateDocumentRequestBody
    )

    companion object {
        const val TAG: String = "SaveDocumentUseCase"
    }
}

/**
 * Copies five fields by position into RequestData, so their order must match that constructor's
 * parameter order.
 */
fun UpdateDocumentRequestBody.toRequestData(): DocumentUploadRequest.RequestData =
    DocumentUploadRequest.RequestData(
        templateUniqueId,
        documentInstanceVersion,
        displayName,
        reviewDate,
        data
    )
