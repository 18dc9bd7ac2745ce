/*
 * Finds when customers were last synced. It prefers a time for the given customer and falls back
 * to the general time, then wraps the answer, or any exception, in a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.customers

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

/**
 * Get the last time customers sync was occur
 */
class GetCustomerLastSyncTime(private val customerRepository: LocalCustomerRepositoryInterface,
                              private val logger: Logger): UseCase<DateTime?, GetCustomerLastSyncTime.Params>() {

    /**
     * @param customerId provide if you want to get customer specific sync time
     */
    data class Params(val customerId:String?)

    override suspend fun run(params: Params): Result<DateTime?, Exception> = try{
        val result = if (params.customerId != null){
            // If the customer has no recorded sync time, the general last sync is used; when both
            // are null, the result is Success(null).
            customerRepository.getCustomerLastSync(params.customerId) ?: customerRepository.getCustomerLastSync()
        }else customerRepository.getCustomerLastSync()

        Result.Success(result)
    }catch (ex:Exception){
        // The exception is logged before it is returned as a Failure.
        logger.d(GetCustomerLastSyncTime::class.java,ex)
        Result.Failure(ex)
    }
}
