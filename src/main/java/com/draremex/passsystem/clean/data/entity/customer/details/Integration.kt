/*
 * Holds an optional source and source identifier, both null by default.
 */
package com.draremex.passsystem.clean.data.entity.customer.details

data class Integration (
        val source : String? = null,
        val sourceId : String? = null
)
