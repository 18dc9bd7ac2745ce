/*
 * Mutable care-worker filter settings: an optional role and a group-by-role flag.
 */
package com.draremex.passforcare.domain.repositories

data class CareWorkersFilterSetup(
    var role: String?,
    var groupByRole: Boolean
)
