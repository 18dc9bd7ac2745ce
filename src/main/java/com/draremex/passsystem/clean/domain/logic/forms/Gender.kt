/*
 * Maps form gender strings to a fixed enum whose values carry display labels.
 */
package com.draremex.passsystem.clean.domain.logic.forms

import com.draremex.passsystem.clean.domain.utils.EnumHelper

enum class Gender (val value : String) {
    UNKNOWN("Not Specified"), MALE("Male"), FEMALE("Female");
    companion object {
        fun parse(value: String?): Gender {
            // Any failure, including a null result hitting !!, falls back to UNKNOWN.
            return try {
                (EnumHelper.parse(Gender::class.java, value))!! as Gender
            } catch (e: Exception) {
                UNKNOWN
            }
        }
    }
}
