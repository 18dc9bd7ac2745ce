/*
 * Same date parsing as DateValidator, but null or empty input fails with the hint instead of
 * succeeding.
 */
package com.draremex.passforcare.domain.entities.validator

import org.joda.time.format.DateTimeFormatter

class MandatoryDateValidator(hint:String, dateTimeFormatter: DateTimeFormatter): DateValidator(hint, dateTimeFormatter){
    override fun validateNullDate(): ValidationResult {
        return ValidationResult.Error(Exception(hint))
    }
}
