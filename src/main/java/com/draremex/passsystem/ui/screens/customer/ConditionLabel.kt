/*
 * Gives each condition type a fixed English display name. The when must cover every sealed
 * subtype, so a new subtype will not compile until it gets a branch.
 */
package com.draremex.passsystem.ui.screens.customer

import com.draremex.passsystem.ui.screens.customer.Condition.ConditionType

val ConditionType.label: String
    get() = when (this) {
        ConditionType.ALLERGIES -> "Allergies"
        ConditionType.DNACPR -> "DNACPR"
        ConditionType.DOLS -> "DOLS"
        ConditionType.HighRisk -> "High Risk"
        ConditionType.OTHER -> "Other"
    }
