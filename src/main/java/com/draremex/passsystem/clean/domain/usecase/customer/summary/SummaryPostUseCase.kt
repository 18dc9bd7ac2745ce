/*
 * Saves a customer's summary in two places: it copies the summary fields into an AboutMe stored
 * locally under the customer's bid, then sends the same fields, with the username, user uuid and
 * office id, to the summary repository. Both writes run inside one try block, so any exception
 * from either of them becomes a Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.customer.summary

import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.PostSummaryRequest
import com.draremex.passforcare.domain.repositories.SummaryRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.SummaryPostRequest
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface

/**
 * Runs through the UseCase base class, taking a SummaryPostRequest and yielding Unit on success;
 * both repositories are supplied by the caller.
 */
class SummaryPostUseCase(private val repositorySummary: SummaryRepository,
                         private val localCustomerRepo: LocalCustomerRepositoryInterface)
    : UseCase<Unit, SummaryPostRequest>() {

    override suspend fun run(params: SummaryPostRequest): Result<Unit, Exception> {

        return try {
            // Create summary data object for local customer
            val aboutMeData = buildAboutMeObject(params)

            // Update local customer data
            localCustomerRepo.updateCustomerAboutMe(
                    params.customerBid,
                    aboutMeData
            )

            // Update online customer
            val updateSummaryRequest = PostSummaryRequest(
                    params.username,
                    params.userUuid,
                    params.officeId,
                    params.customerBid,
                    PostSummaryRequest.RequestData(
                            params.summary.summary,
                            params.summary.supportedBy,
                            params.summary.date,
                            params.summary.alsoWorthKnowing,
                            params.summary.howToSupportMe,
                            params.summary.doAndDont,
                            params.summary.wellness,
                            params.summary.communication,
                            params.summary.importantPeople,
                            params.summary.importantToMe
                    )
            )

            // This runs only after the local update has returned. If it throws, the local AboutMe
            // has already been written, and the result is still Failure.
            repositorySummary.postSummary(updateSummaryRequest)

            Result.Success(Unit)
        }catch (ex:Exception){
            Result.Failure(ex)
        }
    }

    private fun buildAboutMeObject(params:SummaryPostRequest):AboutMe{
        // AboutMe takes its values by position and lists them in a different order from
        // RequestData in run, so any reordering must follow each constructor's own parameter
        // order.
        return AboutMe(
                params.summary.summary,
                params.summary.importantToMe,
                params.summary.importantPeople,
                params.summary.communication,
                params.summary.wellness,
                params.summary.doAndDont,
                params.summary.howToSupportMe,
                params.summary.alsoWorthKnowing,
                params.summary.date,
                params.summary.supportedBy
        )
    }
}
