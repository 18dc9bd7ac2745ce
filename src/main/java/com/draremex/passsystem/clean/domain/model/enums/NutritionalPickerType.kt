/*
 * Nutritional picker categories, each paired with a display label string such as "Appetite".
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class NutritionalPickerType(val value: String) {

    WEIGHT_LOSS("Weight Loss"),
    APPETITE("Appetite"),
    STRESS_FACTOR("Stress Factor"),
    ABILITY_TO_EAT("Ability to Eat / Retain Food")

}
