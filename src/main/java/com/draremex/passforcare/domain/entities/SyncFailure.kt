/*
 * Sealed failure type for sync, whose one case carries the underlying Throwable.
 */
package com.draremex.passforcare.domain.entities

sealed interface SyncFailure {
    data class SyncProblem(val error: Throwable) : SyncFailure
}
