/*
 * Runs the first login step. It logs the username, enrolls the credentials through the identity
 * repository, and turns the resulting Either into a PreAuthenticationResult. On success it first
 * chooses the office to load through getOfficeBidToLoad, which reads the stored default office bid
 * and may clear it. An empty bid means the user still has to pick an office, which the log reports
 * as "Show office selection". A Left or any thrown exception is logged and returned as a result
 * carrying an errorResponse with MfaState.None, so callers never receive the exception itself.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.Office
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passsystem.clean.domain.model.syncv2.AuthenticationParams
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.domain.utils.AppPropertyKey
import com.draremex.passsystem.shared.ErrorResponse

class PreAuthenticateUseCase (
    private val repositoryAuthentication: IdentityMethodRepository,
    private val repositoryLogger: LoggerRepository,
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
) : UseCase<PreAuthenticationResult, AuthenticationParams>() {

    companion object {
        const val TAG = "PreAuthenticateUseCase"
    }

    /**
     * With exactly one office, its bid is used directly. With several, the stored default is kept
     * only if some office in the list has that bid; otherwise the result is "". For example, with
     * offices A and B and a stored default of C, the default is cleared and "" is returned. An
     * empty list reaches offices[0] and throws, and run's catch turns that into an error result.
     */
    private suspend fun getOfficeBidToLoad(offices: List<Office>): String {
        if (offices.size > 1) {
            val officeBid = localOfficeRepository.getDefaultOfficeBid()
            if (officeBid.isNotEmpty()) {
                var officeFoundInList = false
                offices.forEach {
                    if (it.bid == officeBid) {
                        officeFoundInList = true
                    }
                }
                if (officeFoundInList) {
                    return officeBid
                } else {
                    // The stored default is wiped when it names no listed office, so later logins
                    // do not keep retrying it.
                    localOfficeRepository.setDefaultOfficeBid("")
                    return ""
                }
            } else {
                return ""
            }
        } else {
            return offices[0].bid
        }
    }


    override suspend fun run(params: AuthenticationParams): PreAuthenticationResult {
        try {
            // A null username is logged as an empty string.
            repositoryLogger.logValue(AppPropertyKey.USERNAME.stringValue, params.username ?: "")

            val result = repositoryAuthentication.enrollIdentityMethod(
                params.username,
                params.password
            )

            return when (result) {
                is Either.Left -> {
                    repositoryLogger.logWarning(
                        TAG,
                        "pre auth error: ${result.value}"
                    )
                    // A failed enrollment has no MFA information, so the result explicitly carries
                    // MfaState.None alongside the mapped error.
                    PreAuthenticationResult(errorResponse = result.value.toErrorResponse(params.username), mfaState = MfaState.None)
                }
                is Either.Right -> {
                    // The office is chosen before logging so that the log line shows the default
                    // actually applied.
                    val officeBidToLoad = getOfficeBidToLoad(result.value.offices)
                    repositoryLogger.logWarning(
                        TAG,
                        "Login result for ${result.value.displayName}: mfaEnabled: ${result.value.mfaEnabled} | mfaState: ${result.value.mfaState.name}\n" +
                                "Offices: ${result.value.offices.map { "bid: ${it.bid} | display: ${it.display} | isV2: ${it.isV2} |--| " }}\n" +
                                "Default Office Bid: ${officeBidToLoad.ifEmpty { "not-set" }}\n" +
                                "Show office selection: ${officeBidToLoad.isEmpty()}\n"
                    )
                    // The username and password the caller entered are carried into the result
                    // next to the chosen office bid.
                    result.value.toPreAuthenticationResult(params.username, params.password, officeBidToLoad)
                }
            }
        } catch (ex: Exception) {
            // The catch also covers exceptions from getOfficeBidToLoad and from the logging calls
            // inside the try.
            repositoryLogger.logException(TAG, ex)
            return PreAuthenticationResult(errorResponse = ErrorResponse(throwable = ex), mfaState = MfaState.None)
        }
    }
}
