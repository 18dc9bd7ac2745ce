/*
 * Sealed type for PIN authentication failures, with PersistenceProblem as a singleton case.
 */
package com.draremex.passforcare.domain.entities

sealed interface PinAuthenticationFailure {
    object PersistenceProblem : PinAuthenticationFailure
}
