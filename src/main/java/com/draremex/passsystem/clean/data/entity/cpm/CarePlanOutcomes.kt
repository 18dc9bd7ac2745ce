/*
 * Parsed care plan data that links task keys to outcomes.
 */
package com.draremex.passsystem.clean.data.entity.cpm

import com.draremex.passsystem.clean.domain.model.Outcome

data class CarePlanOutcomes(
    val tasksOutcomesMappings: Map<String, List<String>>,
    val outcomes: Map<String, Outcome>
) {
    fun findOutCome(taskBid: String): Outcome? {
        // Only the first mapped key is used, and the stored Outcome itself is mutated to record
        // that key.
        return tasksOutcomesMappings[taskBid]?.firstOrNull()?.let { outcomes[it]?.apply { outcomeBid = it } }
    }
}
