/*
 * Enumerates the five bowel assessment picker categories, each paired with a lettered display
 * string from A to E.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel

enum class BowelPickerType(val value: String) {
    CURRENT_MEDICATION("A: Current Medication"),
    NUTRITIONAL_INTAKE("B: Nutritional Intake"),
    MOBILITY("C: Mobility"),
    MEDICAL_CONDITION("D: Medical Condition"),
    TOILET_HABITS("E: Going to the Toilet"),
}
