/*
 * Lists the three ways a login can fail, so callers can branch on them exhaustively with when.
 */
package com.draremex.passforcare.domain.entities

sealed interface AuthenticationLoginFailure {

    /**
     * Connection issues
     */
    object ConnectionProblems : AuthenticationLoginFailure


    object BackendProblems: AuthenticationLoginFailure

    object LoginError: AuthenticationLoginFailure
}
