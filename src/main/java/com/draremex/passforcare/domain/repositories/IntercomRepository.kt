package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin

interface IntercomRepository {
	suspend fun initializeIntercom(): SyncResult2

	suspend fun shutdownIntercom(): SyncResult2

	suspend fun loginIntercom(params: LoginParams): SyncResult2

	suspend fun logoutIntercom(): SyncResult2

	/**
	 * Unlike the other calls, this one reports failure as IntercomFailure rather than SyncResult2.
	 */
	suspend fun isIntercomEnabled(): Either<IntercomFailure, Boolean>
	/**
	 * Callers that omit appVersion always send this fixed literal.
	 */
	data class LoginParams(
		val username: String,
		val userId: String,
		val officeType: UseCaseIntercomLogin.OfficeType2,
		val officeBid: String,
		val isManager: Boolean,
		val appVersion: String = "2.37.2.10733",
	)
}
