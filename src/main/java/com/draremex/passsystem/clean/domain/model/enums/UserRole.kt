/*
 * Parses role strings into UserRole, ignoring whitespace, case and underscores, with
 * NOT_IMPLEMENTED as the fallback.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class UserRole {
    CARE_WORKER,
    CARE_MANAGER,
    SUPER_USER,
    MANAGER,
    NOT_IMPLEMENTED;

    companion object {
        private fun replaceAllWhiteSpaces(input: String) = input.replace("\\s".toRegex(), "")

        fun fromString(string: String): UserRole {
            // For example, "Care Manager" and "care_manager" both become CAREMANAGER, which
            // matches CARE_MANAGER.
            val formattedRole = replaceAllWhiteSpaces(string).uppercase().replace("_", "")
            return values().find { (it.toString()).replace("_", "") == formattedRole }
                ?: NOT_IMPLEMENTED
        }
    }
}
