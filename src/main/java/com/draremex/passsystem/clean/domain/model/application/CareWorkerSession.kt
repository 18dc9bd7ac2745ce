/*
 * Bundles a user's credentials with their office identifier and manager flag.
 */
package com.draremex.passsystem.clean.domain.model.application

import com.draremex.passsystem.shared.UserCredentials

data class CareWorkerSession(
    val userCredentials: UserCredentials,
    val officeBid: String,
    val isManager: Boolean
)
