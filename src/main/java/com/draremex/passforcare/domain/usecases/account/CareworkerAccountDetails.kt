/*
 * Carries the account fields that GetAccountDetailsUseCase assembles for one careworker.
 */
package com.draremex.passforcare.domain.usecases.account

data class CareworkerAccountDetails(val bid: String, val displayName: String, val role: String?, val areDocumentsAvailable: Boolean)
