/*
 * Declares suspend Intercom operations for the help center, login state and a used-before flag,
 * each returning Either with IntercomFailure on the left. login takes LoginParams carrying the
 * user's identity, office details and manager flag.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.IntercomFailure
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin

interface IntercomRepository {
	suspend fun openHelpCenter(): Either<IntercomFailure, Unit>

	suspend fun logout(): Either<IntercomFailure, Unit>

	suspend fun login(params: LoginParams): Either<IntercomFailure, Unit>

	suspend fun setIntercomAlreadyUsed(): Either<IntercomFailure, Unit>

	suspend fun isIntercomAlreadyUsed(): Either<IntercomFailure, Boolean>
	/**
	 * appVersion falls back to a fixed string when the caller gives none.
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
