/*
 * Mutable filter settings: an optional role and whether rows are grouped by role.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class CareWorkersFilterSetup(
    var role: String?,
    var groupByRole: Boolean = false
)
