package com.draremex.passsystem.clean.domain.usecase.documents

import arrow.core.Either
import com.draremex.passforcare.domain.entities.DocumentTemplateEntity
import com.draremex.passforcare.domain.entities.DocumentTemplateResponse
import com.draremex.passforcare.domain.entities.EntityDocument
import com.draremex.passforcare.domain.entities.permission.Permission
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTemplateTypeConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.documents.DocumentTypeStatusConverter
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import java.util.UUID
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import app.mapping.DateTimeUtils

class GetCurrentDocumentOrCreateNew(
    private val templateRepository: LocalDocumentTemplateRepositoryInterface,
    private val documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    private val documentTypeStatusConverter: DocumentTypeStatusConverter,
    private val remoteDocumentTemplateRepository: DocumentRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val documentsRepository: LocalDocumentRepositoryInterface,
    private val logger: Logger
) : UseCase<GetCurrentDocumentOrCreateNew.DocumentWithTemplate, GetCurrentDocumentOrCreateNew.Params>() {

    /**
     * templateUuid is nullable here but run needs it in every case, while a null documentUuid
     * leads to a new draft.
     */
    data class Params(
        val documentUuid: String?,
        val templateUuid: String?,
        val ownerId: String,
        val displayName: String?,
        val ownerType: OwnerType
    )

    data class DocumentWithTemplate(
        val document: EntityDocument,
        val template: DocumentTemplateEntity,
        val ownerId: String
    )

    override suspend fun run(params: Params): Result<DocumentWithTemplate, Exception> {
        return try {
            // A missing templateUuid fails even when documentUuid is set, and this early return
            // bypasses the catch block, so it is not logged.
            val currentTemplateUuid = params.templateUuid
                ?: return Result.Failure(Exception("Current document is null and templateUuid is null"))

            var documentTemplateEntity = templateRepository.getDocumentTemplateByUuid(
                currentTemplateUuid
            )

            if (documentTemplateEntity == null) {
                // The remote fetch needs the office bid, and a missing one becomes a logged
                // Failure through the catch below.
                val officeBid = localUserRepository.getOfficeBid()
                    ?: throw NullPointerException("officeBid")
                val template = remoteDocumentTemplateRepository.fetchAndSaveDocumentTemplates(
                    currentTemplateUuid, officeBid
                )
                // A Right value is cast to the response, a NoChangeFailure Left yields its
                // attached data when that is a DocumentTemplateResponse (null otherwise), and any
                // other Left throws.
                val templateResponse = when (template) {
                    is Either.Right -> {
                        template.value as DocumentTemplateResponse
                    }
                    is Either.Left -> {
                        // A no-change failure may still carry the template data
                        if (template.value is SyncResult2.NoChangeFailure) {
                            (template.value as SyncResult2.NoChangeFailure).data as? DocumentTemplateResponse
                        }
                        else {
                            throw Exception("Template with uuid $currentTemplateUuid for document ${params.documentUuid} is not found")
                        }

                    }
                }

                // This null comes from a NoChangeFailure whose data is absent or of another type.
                if (templateResponse == null) {
                    throw Exception("Template with uuid $currentTemplateUuid for document ${params.documentUuid} is not found")
                }

                // The converted entity keeps the default writable = false.
                documentTemplateEntity = templateResponse.toDocumentEntity(
                    documentTemplateTypeConverter, documentTypeStatusConverter
                )
            }

            // If documentUuid is given but no local document matches, this falls through to a new
            // draft, so the returned document carries a fresh random uuid instead of the requested
            // one.
            val currentDocument = params.documentUuid?.let {
                documentsRepository.getDocumentByUuid(params.documentUuid)
            } ?: createDraftDocument(documentTemplateEntity, params)

            val documentWithTemplate = DocumentWithTemplate(
                document = currentDocument,
                template = documentTemplateEntity,
                ownerId = params.ownerId
            )
            Result.Success(documentWithTemplate)
        } catch (e: Exception) {
            logger.e(GetCurrentDocumentOrCreateNew::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * The same random UUID serves as both uuid and bid, and the draft starts INCOMPLETE with a
     * copy of the template's data. The display name falls back to the template's. It is stored
     * with insertOrReplace before it is returned, so callers get a document that already exists
     * locally.
     */
    suspend fun createDraftDocument(template: DocumentTemplateEntity, params: Params): EntityDocument {
        val uuid = UUID.randomUUID().toString()
        val newDocument = EntityDocument(
            uuid = uuid,
            bid = uuid,
            completionStatus = DocumentCompletionStatus.INCOMPLETE,
            data = template.data,
            displayName = params.displayName ?: template.displayName,
            isDownloaded = true,
            null,
            owner = params.ownerType,
            ownerBid = params.ownerId,
            permission = Permission.WRITE,
            true,
            null,
            templateType = template.type.name,
            templateVersionUuid = template.uuid,
            null,
            1
        )
        documentsRepository.insertOrReplace(newDocument)
        return newDocument
    }
}

/**
 * The match is exact and case-sensitive on enum constant names, so null or a differently cased
 * name gives UNKNOWN.
 */
fun getCategory(value: String?): TemplateCategory{
    return TemplateCategory.values().firstOrNull{ it.name == value} ?: TemplateCategory.UNKNOWN
}

/**
 * Converts a remote template response into the local entity, stamping lastSync with the conversion
 * time and leaving etag null.
 */
fun DocumentTemplateResponse.toDocumentEntity(
    documentTemplateTypeConverter: DocumentTemplateTypeConverter,
    documentTypeStatusConverter: DocumentTypeStatusConverter,
    writable: Boolean = false
): DocumentTemplateEntity {
    return DocumentTemplateEntity(
        uuid = uuid,
        bid = bid,
        displayName = displayName,
        type =  documentTemplateTypeConverter.to(type ?: "")!!,
        version = version,
        reviewRequired = reviewRequired,
        assessment = assessment ?: false,
        writable = writable,
        lastSync = DateTimeUtils.now2(),
        owner = if (this.owner.equals("CAREWORKER", true)) {
            OwnerType.CAREWORKER
        } else {
            OwnerType.CUSTOMER
        },
        category = getCategory(this.category),
        subcategory = subcategory,
        status = documentTypeStatusConverter.to(status)!!,
        data = data,
        etag = null,
        ordering = ordering
    )
}
