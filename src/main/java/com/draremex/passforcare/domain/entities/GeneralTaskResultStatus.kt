/*
 * State of a task result, adding READY to the complete and partial outcomes.
 */
package com.draremex.passforcare.domain.entities

enum class GeneralTaskResultStatus {
    READY, COMPLETE, PARTIAL
}
