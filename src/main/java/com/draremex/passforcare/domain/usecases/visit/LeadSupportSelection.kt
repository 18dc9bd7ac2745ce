package com.draremex.passforcare.domain.usecases.visit

/** Whether the user starts a visit as its lead or as support. */
enum class LeadSupportSelection {
    Lead,
    Support
}
