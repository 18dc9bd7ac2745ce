/*
 * Maps document type status strings to enum constants, falling back to UNKNOWN for null or
 * unmatched input.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class DocumentTypeStatus(val value: String) {
    ACTIVE("ACTIVE"),
    ACTIVE_MANAGERS("ACTIVE_MANAGERS"),
    ACTIVE_WRITEABLE("ACTIVE_WRITEABLE"),
    INACTIVE("INACTIVE"),
    DISABLED("DISABLED"),
    DELETED("DELETED"),
    UNKNOWN("UNKNOWN");

    override fun toString(): String {
        return value
    }

    companion object {
        fun fromString(string: String?): DocumentTypeStatus {
            // The match is exact and case-sensitive, so "active" yields UNKNOWN.
            return values().find { it.toString() == string } ?: UNKNOWN
        }
    }
}
