/*
 * Enumerates the five kinds of customer document, with no extra data.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class CustomerDocumentType {
    PREASSESSMENT,
    ASSESSMENT,
    ENQUIRY,
    DOCUMENT,
    INCIDENT
}
