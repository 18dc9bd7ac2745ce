/*
 * Logs the user in to Intercom through the repository and reports the outcome both to analytics
 * and to the info or error log. run copies every field of IntercomLoginParams into the
 * repository's LoginParams and calls login once. It returns that Either unchanged, so the logging
 * is a side effect that never alters the result.
 */
package com.draremex.passforcare.domain.usecases.intercom

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.repositories.IntercomRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingle

class UseCaseIntercomLogin(
    private val repositoryLogger: LoggerRepository,
    private val repositoryAnalytics: ProcessRepository,
    private val repositoryIntercom: IntercomRepository,
) : UseCaseSingle<UseCaseIntercomLogin.IntercomLoginParams, Unit, IntercomFailure>(repositoryLogger, repositoryAnalytics) {

    companion object {
        private const val INTERCOM_LOGIN_SUCCESS_KEY = "intercom_login_success"
        private const val INTERCOM_LOGIN_FAILURE_KEY = "intercom_login_failure"
    }

    /**
     * The chosen object is passed as is to the repository in LoginParams; this class itself never
     * branches on which object was chosen.
     */
    sealed interface OfficeType2 {
        data object OfficeTypeOne : OfficeType2
        data object Hidden : OfficeType2
    }

    override suspend fun run(params: IntercomLoginParams): Either<IntercomFailure, Unit> {

        val intercomLoginResult = repositoryIntercom.login(
            IntercomRepository.LoginParams(
                username = params.username,
                userId = params.userId,
                officeType = params.officeType,
                officeBid = params.officeBid,
                isManager = params.isManager,
                appVersion = params.appVersion
            )
        )

        when (intercomLoginResult) {
            is Either.Left -> {
                // The failure key and the Left value are joined into one string, for example
                // "intercom_login_failure: " followed by the failure's text form. The same string
                // then goes to analytics and to logError.
                val errorMessage = "$INTERCOM_LOGIN_FAILURE_KEY: ${intercomLoginResult.value}"
                repositoryAnalytics.logEvent(errorMessage, emptyList())
                repositoryLogger.logError(UseCaseIntercomLogin::class.java.name, errorMessage)
                return intercomLoginResult
            }
            is Either.Right -> {
                // On success the bare key, with nothing appended, is sent to analytics and written
                // as an info log.
                repositoryAnalytics.logEvent(INTERCOM_LOGIN_SUCCESS_KEY, emptyList())
                repositoryLogger.logInfo(UseCaseIntercomLogin::class.java.name, INTERCOM_LOGIN_SUCCESS_KEY)
                return intercomLoginResult
            }
        }
    }

    /**
     * appVersion has a default, so callers may leave it out and the fixed value is sent to the
     * repository instead.
     */
    data class IntercomLoginParams(
        val username: String,
        val userId: String,
        val officeType: OfficeType2,
        val officeBid: String,
        val isManager: Boolean,
        val appVersion: String = "2.37.2.10733",
    )
}
