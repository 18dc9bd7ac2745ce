/*
 * Pairs a username with a password as one value; neither field can be reassigned.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class AuthenticationParams(
    val username: String,
    val password: String
)
