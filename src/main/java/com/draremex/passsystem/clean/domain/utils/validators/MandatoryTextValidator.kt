/*
 * Fails null or empty input with the hint, and passes any other string through unchanged as
 * Success.
 */
package com.draremex.passsystem.clean.domain.utils.validators

class MandatoryTextValidator(val hint: String) : Validator {
    override fun validate(input: String?): ValidationResult {
        if (input.isNullOrEmpty())
                return ValidationResult.Error(Exception(hint))
        return ValidationResult.Success(input)
    }
}
