/*
 * Whether a finished visit is reported as complete or partial, held in
 * NetFinishVisitRequestData.status.
 */
package com.draremex.passforcare.data.models

enum class NetFinishVisitStatus {
    COMPLETE,
    PARTIAL
}
