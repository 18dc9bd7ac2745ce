/*
 * Wraps a list of careworkers that defaults to null rather than empty, so callers must handle both
 * null and empty lists.
 */
package com.draremex.passforcare.domain.entities

data class CareworkersResponse(
    val careworkers: List<Careworker>?=null
) {
    data class Careworker(
        val bid: String,
        val title: String?,
        val firstName: String?,
        val surname: String?,
        val status: String,
        val tel: String?,
        val email: String?,
        val mobile: String?,
        val role: String?,
        val access: Boolean,
        val photoKey: String?,
        val modified: String,
        val uuid: String = "STILL MISSING"

    )


}
