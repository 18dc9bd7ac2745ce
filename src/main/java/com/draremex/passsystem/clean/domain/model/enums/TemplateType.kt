package com.draremex.passsystem.clean.domain.model.enums

enum class TemplateType {
    SINGLE,
    MULTIPLE,
    UNKNOWN // For values we don't know about yet.
}
