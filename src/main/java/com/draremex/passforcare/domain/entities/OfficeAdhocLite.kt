/*
 * Ad hoc task entry; template ids may be null, primaryKey defaults null.
 */
package com.draremex.passforcare.domain.entities

data class OfficeAdhocLite(
    val type: TaskType,
    val templateBid: String?,
    val templateUuid: String?,
    val displayName: String,
    val primaryKey: Int? = null
)
