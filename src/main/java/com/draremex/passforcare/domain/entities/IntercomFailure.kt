/*
 * Two failures: a problem carrying a throwable that may be null, or no user logged in.
 */
package com.draremex.passforcare.domain.entities

sealed interface IntercomFailure {
    data class IntercomProblem(val e: Throwable?) : IntercomFailure

    object UserNotLoggedInProblem : IntercomFailure
}
