/*
 * Orders outcome statements by their score in ascending order through compareValues, so a lower
 * score sorts first.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask.EntityOutcomeTask.EntityStatement

class EntityStatementScoreComparator : Comparator<EntityStatement> {
    override fun compare(a: EntityStatement, b: EntityStatement): Int {
        return compareValues(a.score, b.score)
    }
}
