/*
 * Wraps a list of OfficeAdhocLite entries as one value.
 */
package com.draremex.passforcare.domain.entities

data class OfficeAdHocTasks(
    val tasks: List<OfficeAdhocLite>
)
