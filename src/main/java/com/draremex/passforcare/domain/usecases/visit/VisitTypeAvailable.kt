package com.draremex.passforcare.domain.usecases.visit

/**
 * Which kind of visit the customer's card offers to start.
 */
enum class VisitTypeAvailable {
    NONE,
    LEAD,
    SUPPORT,
    SUPPORT_OR_LEAD,
}
