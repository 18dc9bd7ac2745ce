/*
 * Maps each document completion state to two accepted strings, a colour code and a plain name, and
 * parses either back.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class DocumentCompletionStatus(val serName: String, val alternativeSerName: String) {

    INCOMPLETE(serName = "RED", alternativeSerName = "INCOMPLETE"),
    PARTIALLY_COMPLETE(serName = "AMBER", alternativeSerName = "PARTIALLY_COMPLETE"),
    COMPLETE(serName = "GREEN", alternativeSerName = "COMPLETE");

    companion object {
        /**
         * Matching is exact and case-sensitive, and null or unmatched input falls back to
         * INCOMPLETE; "AMBER" gives PARTIALLY_COMPLETE, while "green" gives INCOMPLETE.
         */
        fun fromString(data: String?): DocumentCompletionStatus {
            return DocumentCompletionStatus.values().firstOrNull {
                data == it.serName || data == it.alternativeSerName
            } ?: INCOMPLETE
        }
    }

}
