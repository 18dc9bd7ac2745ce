/*
 * Bundles a visit's tag-out with optional notes and optional feedback.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.FinishVisitRequest

data class FinishVisitData(val visitTagOut: VisitTagIn, val notes: String?, val feedback: FinishVisitRequest.Feedback?)
