/*
 * Turns a customer's alert flags and detail texts into Condition entries for the alert pills.
 * Every entry carries the customer's bid.
 */
package com.draremex.passsystem.ui.screens.customer

/**
 * Builds a customer's alert pills in a fixed order: DoLS, DNACPR, allergies, then high risk.
 */
object CustomerAlerts {

    /**
     * A null details text for DoLS, DNACPR or high risk becomes an empty string, so a flagged pill
     * still appears with no detail.
     */
    fun buildAlerts(
        dols: Boolean,
        dolsDetails: String?,
        dnr: Boolean,
        dnrDetails: String?,
        allergies: String?,
        customerBid: String,
        hasAllergies: Boolean,
        highRisk: Boolean? = false,
        highRiskDetails: String? = null,
    ): List<Condition> {
        val alerts = mutableListOf<Condition>()
        if (dols) alerts.add(Condition(Condition.ConditionType.DOLS, dolsDetails ?: "", customerBid))
        if (dnr) alerts.add(Condition(Condition.ConditionType.DNACPR, dnrDetails ?: "", customerBid))
        // Allergies need both the flag and a non-null text. The flag alone adds nothing.
        if (hasAllergies && allergies != null) {
            alerts.add(Condition(Condition.ConditionType.ALLERGIES, allergies, customerBid))
        }
        // highRisk is nullable, and null counts as false.
        if (highRisk == true) {
            alerts.add(Condition(Condition.ConditionType.HighRisk, highRiskDetails ?: "", customerBid))
        }
        return alerts
    }
}
