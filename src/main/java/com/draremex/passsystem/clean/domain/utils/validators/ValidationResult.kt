/*
 * Success holds the accepted value, which may be null, and Error holds the hint exception.
 */
package com.draremex.passsystem.clean.domain.utils.validators

sealed class ValidationResult {
    data class Success(val output: Any?) : ValidationResult()
    data class Error(val exception: Exception) : ValidationResult()
}
