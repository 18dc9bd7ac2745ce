/*
 * Loading task details fails for an unknown task id, or wraps a non-null exception.
 */
package com.draremex.passforcare.domain.entities

sealed interface LoadTaskDetailsFailure {
    object NoTaskWithGivenId : LoadTaskDetailsFailure
    data class UnhandledException(val exception: Exception) : LoadTaskDetailsFailure
}
