/*
 * Resolves the address and credentials for opening a customer's gpConnect web page. run takes the
 * customer bid, reads the office bid and credentials from the local user repository, builds the
 * URL, and returns both in Data; any exception becomes a logged Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.gpConnect

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class StartGPConnectUseCase(
    private val networkEnvironment: NetworkEnvironment,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
) : UseCase<StartGPConnectUseCase.Data, String>() {
    data class Data(val url: String, val auth: String)

    fun buildUrl(customerBid: String, officeBid: String): String {
        /**
         * Example: web URL B, office o1 and customer c2 give
         * B/webview/offices/o1/customers/c2/gpConnect.
         */
        return "${networkEnvironment.getEnvironment().webUrl}/webview/offices/$officeBid/customers/$customerBid/gpConnect"
    }

    override suspend fun run(params: String): Result<Data, Exception> {
        return try {
            // A null office bid throws here, so credentials are never read and the catch returns
            // Failure.
            val officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeBid")
            val url = buildUrl(params, officeBid)
            val auth = localUserRepository.getCredentials() ?: throw NullPointerException("credentials")
            Result.Success(Data(url, auth))
        } catch (exception: Exception) {
            logger.d(StartGPConnectUseCase::class.java, exception)
            Result.Failure(exception)
        }
    }
}
