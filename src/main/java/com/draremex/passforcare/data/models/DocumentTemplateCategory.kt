/*
 * Categories a document template can belong to, with UNKNOWN as the sixth member.
 */
package com.draremex.passforcare.data.models

enum class DocumentTemplateCategory {
    DOCUMENT,
    ASSESSMENT,
    PREADMISSION,
    OBSERVATION,
    INCIDENT,
    UNKNOWN
}
