/*
 * Builds the list of a customer's documents for one template category, using the user's role to
 * choose which templates are read from the local repositories. Incident documents list only
 * existing instances, sorted by subcategory and then title. A SectionItem header is inserted
 * wherever the subcategory changes, and then each item's bottom line is set. Every other category
 * lists real instances for some templates and one placeholder for each remaining template, sorted
 * by position for assessments and by title otherwise. Any exception is logged and returned as a
 * failure.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.DocumentCompletionStatus
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import com.draremex.passsystem.clean.domain.model.enums.DownloadStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.TemplateType
import com.draremex.passsystem.clean.domain.model.enums.UserRole
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.documents.model.SectionItem
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.ui.utils.DocumentListItemMapper
import java.util.Locale

class GetCustomerDocumentsUseCase(
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val localDocumentsRepository: LocalDocumentRepositoryInterface,
    private val localDocumentTemplateRepositoryInterface: LocalDocumentTemplateRepositoryInterface,
    private val documentsListItemMapper: DocumentListItemMapper,
    private val documentSubcategoryComparator: DocumentSubcategoryComparator,
    private val logger: Logger
) : UseCase<List<Any>, GetCustomerDocumentsUseCase.Params>() {

    data class Params(
        val customerBid: String,
        val templateCategory: TemplateCategory
    )

    /**
     * The result is typed List<Any> because the incident path mixes SectionItem headers with
     * DocumentListItem entries, while the other path returns only DocumentListItem.
     */
    override suspend fun run(params: Params): Result<List<Any>, Exception> {
        return try {
            if (params.templateCategory == TemplateCategory.INCIDENT) {
                getIncidentDocuments(params)
            } else {
                getOtherDocuments(params)
            }
        } catch (e: Exception) {
            logger.e(GetCustomerDocumentsUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    private suspend fun getIncidentDocuments(params: Params): Result.Success<ArrayList<Any>> {
        val isManager = localUserRepositoryInterface.getIsUserManager()
        // Any user who is not a manager is treated as a care worker when selecting templates.
        val role = if (isManager) UserRole.CARE_MANAGER else UserRole.CARE_WORKER
        val documentItems = arrayListOf<DocumentListItem>()
        val documents = localDocumentTemplateRepositoryInterface.getAllForRoleWithOwnerType(role, OwnerType.CUSTOMER, params.templateCategory)

        documents.forEach { template ->
            val documentEntities = localDocumentsRepository.documentInstancesForTemplate(template.uuid, OwnerType.CUSTOMER, params.customerBid)
            // Each instance is mapped with its own template. A template with no instances adds
            // nothing on this path, unlike getOtherDocuments, which adds a placeholder.
            documentEntities.forEach { entity ->
                documentItems.add(
                    documentsListItemMapper.toDocumentListItem(entity, params.customerBid, listOf(template), false, template.position ?: 0)
                )
            }
        }

        // Ties in the subcategory comparator are broken by title, lowercased in the device's
        // default locale.
        val sortedDocumentItems = documentItems.sortedWith { itemA, itemB ->
            val categoryCompare = documentSubcategoryComparator.compare(itemA, itemB)
            if (categoryCompare != 0) {
                categoryCompare
            } else {
                val titleA = itemA.title.lowercase(Locale.getDefault())
                val titleB = itemB.title.lowercase(Locale.getDefault())
                titleA.compareTo(titleB)
            }
        }

        val projection = arrayListOf<Any>()
        // Starting from an empty string rather than null means a leading item with a null
        // subcategory still differs and gets a header. For subcategories null, null, "A", the
        // headers are GENERAL and A.
        var currentSubcategory: String? = ""

        // Insert a section header whenever the subcategory changes
        sortedDocumentItems.forEach { item ->
            if (item.subcategory != currentSubcategory) {
                currentSubcategory = item.subcategory
                // One header per subcategory relies on the sort placing equal subcategories next
                // to each other.
                projection.add(SectionItem(currentSubcategory ?: "GENERAL"))
            }

            projection.add(item)
        }

        setupSeparators(projection)

        return Result.Success(projection)
    }

    /**
     * Mutates the items in place while walking backwards, so each item knows whether a header
     * follows it. For [Header A, item1, item2, Header B, item3], item3 shows its line, item2 hides
     * it because Header B comes next, and item1 shows it.
     */
    private fun setupSeparators(newItems: ArrayList<Any>) {
        var needsLine = false

        // Iterate in reverse order
        for (index in newItems.indices.reversed()) {
            val current = newItems.getOrNull(index)
            if (current is DocumentListItem) {
                current.bottomLineVisible = !needsLine
                needsLine = false // Reset for next item
            } else {
                needsLine = true // Hide the bottom line of the item right above a section header
            }
        }
    }

    /**
     * Returns plain list items with no headers, and bottomLineVisible is left as the mapper or
     * constructor set it.
     */
    internal suspend fun getOtherDocuments(params: Params): Result.Success<ArrayList<DocumentListItem>> {
        val isManager = localUserRepositoryInterface.getIsUserManager()
        val role = if (isManager) UserRole.CARE_MANAGER else UserRole.CARE_WORKER
        val documentItems = arrayListOf<DocumentListItem>()
        val documents = localDocumentTemplateRepositoryInterface.getAllForRoleWithOwnerType(role, OwnerType.CUSTOMER, params.templateCategory)

        documents.forEach { template ->
            val documentsUsingTemplateCount = localDocumentTemplateRepositoryInterface
                .documentsUsingTemplateCount(OwnerType.CUSTOMER, params.customerBid, template.bid)
            // For the DOCUMENT and INCIDENT categories, or for a template that is not writable,
            // only real instances are listed, even when none exist yet.
            val oneOffOrIncidentOrViewOnly = (params.templateCategory == TemplateCategory.DOCUMENT
                    || params.templateCategory == TemplateCategory.INCIDENT || !template.writable)

            if (documentsUsingTemplateCount > 0 || oneOffOrIncidentOrViewOnly) {
                val documentEntities = localDocumentsRepository.documentInstancesForTemplate(template.uuid, OwnerType.CUSTOMER, params.customerBid)
                documentEntities.forEach { entity ->
                    documentItems.add(
                        documentsListItemMapper.toDocumentListItem(entity, params.customerBid, listOf(template), false, template.position ?: 0)
                    )
                }
            } else {
                // Placeholder for a template this customer has not used yet. It has no uuid or
                // bid, is marked INCOMPLETE, and is multiple unless the template type is SINGLE.
                // isSubjectCareWorker compares two constants, so it is always false here.
                documentItems.add(
                    DocumentListItem(
                        template.displayName ?: "",
                        null,
                        multiple = template.type != TemplateType.SINGLE,
                        completionStatus = DocumentCompletionStatus.INCOMPLETE,
                        reviewNoteDue = null,
                        templateUuid = template.uuid,
                        uuid = null,
                        bid = null,
                        ownerBid = params.customerBid,
                        isSubjectCareWorker = OwnerType.CUSTOMER == OwnerType.CAREWORKER,
                        prefetch = true,
                        subcategory = template.subcategory,
                        downloadStatus = DownloadStatus.DOWNLOADED,
                        position = template.position ?: 0
                    )
                )
            }
        }

        // Assessments keep template order, and a missing position counts as 0, so those items sort
        // first. sortBy is stable, so items with equal keys keep the order in which the templates
        // were read.
        if (params.templateCategory == TemplateCategory.ASSESSMENT) {
            if (documentItems.size > 1) {
                documentItems.sortBy { it.position }
            }
        } else {
            if (documentItems.size > 1) {
                documentItems.sortBy { it.title.lowercase(Locale.getDefault()) }
            }
        }

        return Result.Success(documentItems)
    }
}
