/*
 * Records when a careworker read a customer's communications for an office.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class EntityCommunicationsRead(
    val careworkerUUID: String,
    val customerUUID: String,
    val officeBid: String,
    val readDate: DateTime,
) {
    /**
     * Builds JSON-shaped text by string interpolation, and readDate appears in Joda's default
     * ISO-8601 form.
     */
    override fun toString(): String {
        return """
            {
                "careworkerUUID": "$careworkerUUID",
                "customerUUID": "$customerUUID",
                "officeBid": "$officeBid",
                "readDate": "$readDate"
            }
        """.trimIndent()
    }
}
