/*
 * Outcome of a finished visit, either fully or only partly completed.
 */
package com.draremex.passforcare.domain.entities

enum class FinishVisitStatus {
    COMPLETE, PARTIAL
}
