/*
 * Lists the two owner kinds, each paired with its serialized name.
 */
package com.draremex.passforcare.domain.entities

enum class OwnerType(val serializedName: String) {
    CUSTOMERS("customers"),
    CAREWORKERS("careworkers");

    /**
     * Built from the constant name rather than serializedName, so CAREWORKERS gives careworkers.
     */
    fun documentUrl() = name.lowercase()
}
