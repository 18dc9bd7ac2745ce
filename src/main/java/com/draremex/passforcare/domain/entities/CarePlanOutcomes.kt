/*
 * Resolves a task's outcome through two maps: task id to outcome ids, then outcome id to outcome.
 */
package com.draremex.passforcare.domain.entities

data class CarePlanOutcomes(
    val tasksOutcomesMappings: Map<String, List<String>>,
    val outcomes: Map<String, EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome>,
) {
    /**
     * Uses only the first mapped id; returns null for a missing or empty mapping or unknown id,
     * otherwise stamps that id onto the stored outcome.
     */
    fun findOutCome(taskBid: String): EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome? {
        return tasksOutcomesMappings[taskBid]?.firstOrNull()
            ?.let { outcomes[it]?.also { outcome -> outcome.outcomeBid = it } }
    }
}
