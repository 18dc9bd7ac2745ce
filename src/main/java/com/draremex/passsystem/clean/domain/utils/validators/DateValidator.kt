/*
 * Parses an optional date string with the given formatter. Null or empty input goes to the
 * overridable validateNullDate, a good parse yields Success holding the DateTime, and any parse
 * failure is logged and becomes an Error carrying the hint.
 */
package com.draremex.passsystem.clean.domain.utils.validators

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

open class DateValidator(val hint: String, val dateTimeFormater: DateTimeFormatter) :
    Validator {

    fun fromWithFormat(input: String): DateTime = DateTime.parse(input, dateTimeFormater)

    /**
     * By default an absent date is accepted as Success with a null output.
     */
    open fun validateNullDate(): ValidationResult = ValidationResult.Success(null)
    override fun validate(input: String?): ValidationResult {
        if (input.isNullOrEmpty())
            return validateNullDate()
        return try {
            ValidationResult.Success(fromWithFormat(input))
        } catch (e: Exception) {
            AppLogger.e(this::class.java,e)
            ValidationResult.Error(Exception(hint))
        }
    }
}
