/*
 * Fetches a customer's full record from the remote repository and writes its parts to local
 * storage: the customer details, the documents, the ad hoc items and a care plan built from the
 * details. Between those writes it syncs the customer's communications on the IO dispatcher. An
 * error response in the fetched result is raised as an exception. That exception, and any other
 * exception from the steps, is logged and returned as Result.Failure. The steps run in sequence,
 * and this code does not undo inserts already made when a later step fails.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.cpm.CarePlanEntity
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationListParams
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.full.CustomerFullResult
import com.draremex.passsystem.clean.domain.repository.LocalAdhocRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalDocumentRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCustomerFullUseCase(
    private val remoteCustomerRepository: RemoteCustomerRepositoryInterface,
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val localDocumentRepository: LocalDocumentRepositoryInterface,
    private val localAdhocRepositoryInterface: LocalAdhocRepositoryInterface,
    private val syncCommunicationsUseCase: SyncCommunicationsUseCase,
    private val localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    private val logger: Logger,
) : UseCase<CustomerFullResult, GetCustomerFullUseCase.Params>() {

    data class Params(
        val officeBid: String,
        val token: String,
        val customerLite: CustomerEntity,
    )

    override suspend fun run(params: Params): Result<CustomerFullResult, Exception> {
        try {
            // The whole Params object goes to the remote call, including the token and the lite
            // customer.
            val customerFull: CustomerFullResult = remoteCustomerRepository.getCustomerFull(params)
            // An error response stops the run before anything is stored. Its throwable is rethrown
            // if it is an Exception. Otherwise it is wrapped in a new Exception whose message is
            // the throwable's message, or error.toString() when that message is absent. The catch
            // below turns this into a Failure.
            customerFull.errorResponse?.let { errorResponse ->
                throw errorResponse.throwable as? Exception
                    ?: Exception(errorResponse.throwable?.message ?: errorResponse.error.toString())
            }
            customerFull.customerEntity?.let {
                localCustomerRepository.insertCustomerDetails(it)
            }

            customerFull.documents?.let { localDocumentRepository.insertDocuments(it) }

            // Communications are keyed by the bid of the lite customer passed in, not by the
            // fetched entity, so this sync runs even when customerEntity is null.
            val syncCommunicationListParams = CommunicationListParams(
                token = params.token,
                officeBid = params.officeBid,
                ownerType = OwnerType.CUSTOMER,
                ownerBid = params.customerLite.bid
            )

            // This call waits for the sync on IO before the ad hoc items are stored. The sync's
            // return value is not checked here, and only a thrown exception reaches the catch.
            withContext(Dispatchers.IO) {
                syncCommunicationsUseCase(this, syncCommunicationListParams)
            }

            customerFull.adhoc?.let { localAdhocRepositoryInterface.insertAll(it) }
            // The care plan is written only when details are present. It takes its uuid, bid and
            // review date from the details, leaves the third field null, and takes the plan itself
            // from the top-level careplan.
            customerFull.customerEntity?.let { customerDetail->
                val carePlanEntity = CarePlanEntity(
                    customerDetail.uuid,
                    customerDetail.bid,
                    null,
                    customerFull.careplan,
                    customerDetail.careplanReviewDate
                )
                localCarePlanRepositoryInterface.addOrReplaceCarePlan(carePlanEntity)
            }
            return Result.Success(customerFull)
        } catch (e: Exception) {
            // The log entry is tagged with this class before the exception is returned as a
            // Failure.
            logger.e(GetCustomerFullUseCase::class.java, e)
            return Result.Failure(e)
        }
    }
}
