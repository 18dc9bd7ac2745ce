package com.draremex.passforcare.domain.entities.validator

class NhsNumberValidator(val hint:String): Validator{
    override fun validate(input: String?): ValidationResult {
        // Empty succeeds with null output, so this number is optional.
        if (input.isNullOrEmpty()) return ValidationResult.Success(null)

        // Requires exactly ten characters, all decimal digits, that parse as a Long.
        if (input.length != 10 || input.toLongOrNull() == null || input.any { it !in '0'..'9' })
            return ValidationResult.Error(Exception(hint))

        // Modulus 11 check: the first nine digits are weighted 10 down to 2
        var acc = 0;
        for (i in 0 until 9) {
            val currDigit = input[i].toString().toInt()
            val offset = 10 - i

            acc += offset * currDigit
        }
        val r = acc % 11
        // Remainder 0 gives check 0, and remainder 1 gives 10, which no digit matches. For
        // example, 1234567890 has a weighted sum of 210, 210 % 11 = 1, and the check of 10 rejects
        // it.
        val check = if (11 - r == 11) {
            0
        } else 11 - r

        return if (input[9].toString().toInt() == check)
            ValidationResult.Success(input)
        else
            ValidationResult.Error(Exception(hint))
    }

}
