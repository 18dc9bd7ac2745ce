/*
 * Immutable snapshot of the three hydration answers, each false by default.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.hydration

data class HydrationFormState(
    val drinkConsumed: Boolean = false,
    val evidenceDrinkTaken: Boolean = false,
    val drinkPrepared: Boolean = false
) {
    /**
     * Names which answer a click changed.
     */
    enum class NutritionForm {
        DRINK_CONSUMED,
        EVIDENCE_DRINK_TAKEN,
        DRINK_PREPARED,
    }
}
