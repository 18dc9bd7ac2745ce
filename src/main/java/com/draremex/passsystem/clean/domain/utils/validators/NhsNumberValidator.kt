/*
 * Checks an optional ten-digit number against a mod-11 check digit, and accepts empty input as
 * Success with null.
 */
package com.draremex.passsystem.clean.domain.utils.validators

class NhsNumberValidator(val hint: String) : Validator {
    override fun validate(input: String?): ValidationResult {
        //Success
        if (input.isNullOrEmpty()) {
            return ValidationResult.Success(null)
        }

        if (input.length != 10 || !input.all { it in '0'..'9' }) {
            return ValidationResult.Error(Exception(hint))
        }

        // Weights the first nine digits 10 down to 2. For example, 0000000000 gives n 0 and a
        // checksum of 11, which becomes 0 and matches.
        var n = 0
        for (i in 0..8) {
            n += input[i].toString().toInt() * (10 - i)
        }

        var checksum = 11 - (n % 11)

        if (checksum == 11) {
            checksum = 0
        }

        // A checksum of 10 never equals a single digit, so that case always fails.
        if (input[9].toString().toInt() != checksum) {
            return ValidationResult.Error(Exception(hint))
        }

        return ValidationResult.Success(input)
    }
}
