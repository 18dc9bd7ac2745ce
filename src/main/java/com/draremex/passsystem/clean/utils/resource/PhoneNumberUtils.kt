/*
 * Checks whether a string has the loose shape of a phone number: an optional leading plus followed
 * by one or more digits, dots or hyphens.
 */
package com.draremex.passsystem.clean.utils.resource

import java.util.regex.Pattern

object PhoneNumberUtils {

    private const val GLOBAL_PHONE_NUMBER_PATTERN = "[+]?[0-9.-]+"

    fun isGlobalPhoneNumber(number: String?): Boolean {
        // Null or empty input returns false before any matching; matches() requires the whole
        // string to fit, so "+44-20.7" passes but "12 34" fails on the space.
        return if (number == null || number.isEmpty()) false else Pattern.compile(
            GLOBAL_PHONE_NUMBER_PATTERN
        )
            .matcher(number).matches()
    }
}
