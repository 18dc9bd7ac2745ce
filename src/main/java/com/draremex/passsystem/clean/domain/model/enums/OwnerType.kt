/*
 * Owner types with derived path strings; from() parses a raw string and defaults to CUSTOMER.
 */
package com.draremex.passsystem.clean.domain.model.enums

/**
 * Enum listing possible owner types.
 */
enum class OwnerType(val name1: String, val alternative1: String) {
    CUSTOMER("customer", "customers"),
    CAREWORKER("careworker", "careworkers");

    val serializedName: String = this.name.lowercase()
    fun documentUrl(): String = "${this.name.lowercase()}s"
    /**
     * For CAREWORKER this differs from documentUrl(): "employees" versus "careworkers".
     */
    fun webViewRootPath(): String = when (this) {
        CUSTOMER -> "customers"
        CAREWORKER -> "employees"
    }

    companion object {
        /**
         * The match ignores case, so "CareWorker" gives CAREWORKER, while null or any other string
         * gives CUSTOMER.
         */
        fun from(rawValue: String?): OwnerType =
            if (rawValue != null && rawValue.compareTo(CAREWORKER.serializedName, ignoreCase = true) == 0) CAREWORKER else CUSTOMER
    }
}
