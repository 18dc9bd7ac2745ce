package com.draremex.passsystem.clean.domain.model.enums

enum class TemplateCategory {
    DOCUMENT,
    ASSESSMENT,
    PREADMISSION,
    OBSERVATION,
    INCIDENT,
    UNKNOWN // For values we don't know about yet.
}
