/*
 * Lists customer statuses, pairing a readable label with a serialized string.
 */
package com.draremex.passsystem.clean.domain.model.customer

enum class CustomerStatus(val displayName: String, val serializedName: String) {
    ACTIVE("Active", "ACTIVE"),
    INACTIVE("Inactive", "INACTIVE"),
    /**
     * The serialized form has a space where the constant name has an underscore.
     */
    ASSESSMENT_COMPLETED("Assessment Completed", "ASSESSMENT COMPLETED"),
    ASSESSMENT_BOOKED("Assessment Booked", "ASSESSMENT BOOKED"),
    FINISHED("Finished", "FINISHED")
}
