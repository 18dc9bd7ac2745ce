/*
 * Parses text into a Joda DateTime with the given formatter, yielding Success with the date or
 * Error whose message is the hint; subclasses override validateNullDate to decide how empty input
 * is treated.
 */
package com.draremex.passforcare.domain.entities.validator

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

open class DateValidator(val hint: String, val dateTimeFormater: DateTimeFormatter)
    : Validator {
    fun fromWithFormat(input: String): DateTime = DateTime.parse(input, dateTimeFormater)

    override fun validate(input: String?): ValidationResult {
        if (input.isNullOrEmpty()) return validateNullDate()
        return try {
            val dateTime = fromWithFormat(input)
            ValidationResult.Success(dateTime)
        } catch (e:Exception) {
            ValidationResult.Error(Exception(hint))
        }
    }

    /**
     * By default a date is optional, so empty input succeeds with a null output.
     */
    open fun validateNullDate(): ValidationResult = ValidationResult.Success(null)
}
