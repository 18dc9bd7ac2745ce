/*
 * Contract for the validators here: take nullable text and return a ValidationResult.
 */
package com.draremex.passforcare.domain.entities.validator

interface Validator {
    fun validate(input: String?): ValidationResult
}
