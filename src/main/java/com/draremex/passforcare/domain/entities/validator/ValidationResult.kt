/*
 * Outcome of validate: Success carries any parsed value, possibly null; Error carries an
 * exception.
 */
package com.draremex.passforcare.domain.entities.validator

sealed class ValidationResult {
    data class Success(val output: Any?) : ValidationResult()
    data class Error(val exception: Exception) : ValidationResult()
}
