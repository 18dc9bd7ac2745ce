/*
 * Parses like DateValidator, except that null or empty input fails with the hint instead of
 * succeeding.
 */
package com.draremex.passsystem.clean.domain.utils.validators

import org.joda.time.format.DateTimeFormatter

class MandatoryDateValidator(hint: String, dateTimeFormatter: DateTimeFormatter) : DateValidator(hint,dateTimeFormatter) {
    override fun validateNullDate(): ValidationResult = ValidationResult.Error(Exception(hint))
}
