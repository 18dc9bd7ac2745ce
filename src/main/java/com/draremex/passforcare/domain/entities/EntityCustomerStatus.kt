/*
 * Customer lifecycle states, each carrying the human-readable label shown for it.
 */
package com.draremex.passforcare.domain.entities

enum class EntityCustomerStatus(val displayName: String) {
    ACTIVE("Active"),
    INACTIVE("Inactive"),
    ASSESSMENT_COMPLETED("Assessment Completed"),
    ASSESSMENT_BOOKED("Assessment Booked"),
    FINISHED("Finished")
}
