/*
 * Pairs a selection label with its integer score as an immutable value.
 */
package com.draremex.passsystem.clean.domain.model

data class ObservationSelection(val label: String, val score: Int)
