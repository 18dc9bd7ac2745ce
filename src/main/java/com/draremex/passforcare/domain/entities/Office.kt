/*
 * Office record with CDN settings; default() gives empty strings, isV2 true, empty Cdn.
 */
package com.draremex.passforcare.domain.entities

data class Office(
    val bid: String,
    val display: String,
    val isV2: Boolean,
    val cdn: Cdn
) {

    companion object {
        fun default(): Office {
            return Office("", "", true, Cdn("", "", "", ""))
        }
    }
}
