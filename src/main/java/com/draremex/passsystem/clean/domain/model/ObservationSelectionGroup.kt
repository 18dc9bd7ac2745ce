/*
 * Bundles selections with a total score that is stored, not computed from them.
 */
package com.draremex.passsystem.clean.domain.model

data class ObservationSelectionGroup(val selections: List<ObservationSelection>, val totalScore: Int)
