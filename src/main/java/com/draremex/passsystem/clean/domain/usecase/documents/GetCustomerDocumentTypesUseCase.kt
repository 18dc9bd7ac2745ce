/*
 * Builds the list of customer document groups this user may see, then converts each one through
 * the caller's mapper. run starts from four fixed types and drops PREASSESSMENT for offices that
 * are not residential. It then asks shouldShowGroup about the ASSESSMENT and PREADMISSION template
 * categories, and the PREADMISSION answer decides whether PREASSESSMENT stays. Any exception is
 * logged and returned as a Failure rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.mapper.BaseMapper
import com.draremex.passsystem.clean.domain.model.enums.CustomerDocumentType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.enums.TemplateCategory
import com.draremex.passsystem.clean.domain.model.enums.UserRole
import com.draremex.passsystem.clean.domain.repository.LocalDocumentTemplateRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetCustomerDocumentTypesUseCase(
    private val localOfficeRepositoryInterface: LocalOfficeRepositoryInterface,
    private val localDocumentTemplateRepositoryInterface: LocalDocumentTemplateRepositoryInterface,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: Logger
): UseCase<List<Any>, GetCustomerDocumentTypesUseCase.Params>(){

    data class Params(
        val customerBid: String,
        val mapper: BaseMapper<CustomerDocumentType, Any, Any>
    )

    override suspend fun run(params: Params): Result<List<Any>, Exception> {
        return try{

            // The order of these adds sets the order of the result. remove only drops a matching
            // entry, so removing PREASSESSMENT a second time does nothing.
            val list = mutableListOf<CustomerDocumentType>().also{
                it.add(CustomerDocumentType.PREASSESSMENT)
                it.add(CustomerDocumentType.ASSESSMENT)
                it.add(CustomerDocumentType.DOCUMENT)
                it.add(CustomerDocumentType.INCIDENT)
            }
            val office = localOfficeRepositoryInterface.getOffice()
            if(!office.isResidential()){
                list.remove(CustomerDocumentType.PREASSESSMENT)
            }
            // DOCUMENT and INCIDENT are never checked here, so they are always offered.
            val isAssessmentShownToThisCareworker = shouldShowGroup(params.customerBid, TemplateCategory.ASSESSMENT)
            val isPreadmissionShownToThisCareworker = shouldShowGroup(params.customerBid, TemplateCategory.PREADMISSION)

            if(!isAssessmentShownToThisCareworker){
                list.remove(CustomerDocumentType.ASSESSMENT)
            }

            if(!isPreadmissionShownToThisCareworker){
                list.remove(CustomerDocumentType.PREASSESSMENT)
            }

            // Null mapper results are skipped, so the returned list can be shorter than the kept
            // types.
            val mappedList = mutableListOf<Any>()
            list.forEach{
                val mapped = params.mapper.map(it)
                if(mapped != null){
                    mappedList.add(mapped)
                }
            }
            Result.Success(mappedList)
        }
        catch (e: Exception){
            logger.e(GetCustomerDocumentTypesUseCase::class.java,e)
            Result.Failure(e)
        }
    }



    /**
     * Returns true when a template in the category is writable for the user's role, or when the
     * customer already has documents for one of its templates.
     */
    internal suspend fun shouldShowGroup(customerBid: String, templateCategory: TemplateCategory): Boolean{
        // Managers see CARE_MANAGER templates and every other user sees CARE_WORKER templates.
        val userRole =
            if (localUserRepositoryInterface.getIsUserManager()) UserRole.CARE_MANAGER else UserRole.CARE_WORKER
        val filtered = localDocumentTemplateRepositoryInterface.getAllForRoleWithOwnerType(
            userRole,
            categoryFilter = templateCategory,
            ownerType = OwnerType.CUSTOMER
        )

        val categoriesIgnoringWritability = listOf(TemplateCategory.INCIDENT, TemplateCategory.DOCUMENT)
        // For INCIDENT and DOCUMENT, writability is ignored and only existing documents decide the
        // result.
        if(!categoriesIgnoringWritability.contains(templateCategory)){
            // For this category check any here are writable by this user role
            filtered.forEach{
                if (it.writable) {
                    return true
                }
            }
        }

        // If no template matched, bids is empty and the result rests entirely on the repository's
        // answer for an empty list.
        val bids = mutableListOf<String>()
        filtered.forEach{
            bids.add(it.bid)
        }
        // Otherwise show the group only if the customer already has documents for one of these templates
        return localDocumentTemplateRepositoryInterface.documentInstancesExistsForTemplateWithBids(
            bids,
            OwnerType.CUSTOMER,
            customerBid
        )
    }
}
