/*
 * Resolves the address and credentials for opening a customer's marsheet web page. run takes the
 * customer bid, reads the office bid and credentials from the local user repository, builds the
 * URL, and returns both in Data; any exception becomes a logged Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.marChart

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class StartMarChartUseCase(
    private val networkEnvironment: NetworkEnvironment,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
) : UseCase<StartMarChartUseCase.Data, String>() {
    data class Data(val url: String, val auth: String)

    fun buildUrl(customerBid: String, officeBid: String): String {
        /**
         * Example: web URL B, office o1 and customer c2 give
         * B/webview/offices/o1/customers/c2/marsheet.
         */
        return "${networkEnvironment.getEnvironment().webUrl}/webview/offices/$officeBid/customers/$customerBid/marsheet"
    }

    override suspend fun run(params: String): Result<Data, Exception> {
        return try {
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid")
            val url = buildUrl(params, officeBid)
            // Null credentials throw here even though the URL is already built, so the caller
            // receives only Failure.
            val auth = localUserRepository.getCredentials() ?: throw NullPointerException("credentials")
            Result.Success(Data(url, auth))
        } catch (exception: Exception) {
            logger.d(StartMarChartUseCase::class.java, exception)
            Result.Failure(exception)
        }
    }
}
