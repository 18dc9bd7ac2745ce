/*
 * Rejects null or empty text with the hint; otherwise Success carries the input unchanged,
 * whitespace included.
 */
package com.draremex.passforcare.domain.entities.validator

class MandatoryTextValidator(val hint:String): Validator{
    override fun validate(input: String?): ValidationResult {
        return if (input.isNullOrEmpty())
             ValidationResult.Error(Exception(hint))
        else
            ValidationResult.Success(input)
    }
}
