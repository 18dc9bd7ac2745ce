/*
 * Immutable value pairing an office's bid and name with a user name.
 */
package com.draremex.passsystem.shared.login

data class OfficeAndUserDetails(
    val officeBid: String,
    val officeName: String,
    val userName: String
)
