/*
 * Every validator takes a possibly null string and returns a ValidationResult.
 */
package com.draremex.passsystem.clean.domain.utils.validators

interface Validator {
    fun validate(input: String?): ValidationResult
}
