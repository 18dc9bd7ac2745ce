package com.draremex.passforcare.domain.entities

/**
 * The stored log-in of the user, kept encrypted by the user account repository.
 */
data class EntityUserAccount(
    val username: String,
    val password: String,
)
