/*
 * Saves a customer's AboutMe through the customer repository, then posts the same content as a
 * summary request tagged with the signed-in user's name, uuid and office bid. The three identity
 * values are read first, so if any is missing nothing is updated or posted. Every outcome comes
 * back as a Result: missing identity and any Exception thrown inside the try become
 * Result.failure, and success is Result.success(Unit).
 */
package com.draremex.passforcare.domain.usecases.customer

import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.PostSummaryRequest
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.SummaryRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class PostSummaryUseCase(
    private val repositorySummary: SummaryRepository,
    private val repositoryCustomer: CustomerRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface
) {
    suspend operator fun invoke(
        aboutMe: AboutMe,
        customerBid: String
    ): Result<Unit> {
        return try {
            // Each null value returns a failure naming that value; once one is null, the values
            // after it are never read.
            val userName = localUserRepositoryInterface.getUserName() ?: return Result.failure(NullPointerException("userName"))
            val userUuid = localUserRepositoryInterface.getUserUuid() ?: return Result.failure(NullPointerException("userUuid"))
            val officeId = localUserRepositoryInterface.getOfficeBid() ?: return Result.failure(NullPointerException("officeId"))

            // The customer update runs before the post, so if postSummary throws, the update has
            // already been made but the caller still gets a failure.
            repositoryCustomer.updateCustomerAboutMe(aboutMe = aboutMe, customerBid = customerBid)

            // The request copies the ten AboutMe fields unchanged into requestData.
            val request = PostSummaryRequest(
                username = userName,
                userUuid = userUuid,
                officeBid = officeId,
                customerBid = customerBid,

                requestData = PostSummaryRequest.RequestData(
                    summary = aboutMe.summary,
                    supportedBy = aboutMe.supportedBy,
                    date = aboutMe.date,
                    alsoWorthKnowing = aboutMe.alsoWorthKnowing,
                    howToSupportMe = aboutMe.howToSupportMe,
                    doAndDont = aboutMe.doAndDont,
                    wellness = aboutMe.wellness,
                    communication = aboutMe.communication,
                    importantPeople = aboutMe.importantPeople,
                    importantToMe = aboutMe.importantToMe
                )
            )
            repositorySummary.postSummary(request)

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
