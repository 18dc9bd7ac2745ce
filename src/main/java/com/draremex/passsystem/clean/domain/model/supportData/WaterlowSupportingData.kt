/*
 * Groups previous weight in kilograms, admission height in metres, gender and age into one value,
 * with no defaults.
 */
package com.draremex.passsystem.clean.domain.model.supportData

import com.draremex.passsystem.clean.domain.logic.forms.Gender

data class WaterlowSupportingData(
    val previousWeightInKG: Double,
    val admissionHeightInM: Double,
    val gender: Gender,
    val age: Int
)
