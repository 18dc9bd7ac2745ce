package com.draremex.passforcare.domain.entities.validator

import org.junit.Assert.assertTrue
import org.junit.Test

/** The NHS number field of the customer form: a valid number passes; a signed ten-character entry is refused, not a crash. */
class NhsNumberValidatorTest {
    @Test
    fun signedEntryIsRefused() {
        val validator = NhsNumberValidator("Invalid NHS number")
        assertTrue(validator.validate("9434765919") is ValidationResult.Success)
        assertTrue(validator.validate("+943476591") is ValidationResult.Error)
    }
}
