package com.draremex.passsystem.clean.duplicates.domain.common

/**
 * Indicates whether the customer or the careworker is the 'owner' of the object.
 * This affects which backend url we should aim to.
 */
enum class OwnerType constructor(val type: String) {
    CUSTOMER("customer"),
    CAREWORKER("careworker");

    /**
     * Appends "s" to the type, so CUSTOMER gives "customers".
     */
    fun documentUrl(): String {
        return "$type" + "s"
    }
}
