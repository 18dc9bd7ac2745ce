/*
 * Inputs for an observation task template request; all three are required and immutable.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

data class ObservationTaskDocumentTemplateParams(
    val officeBid: String,
    val credentials: String,
    val docTypeBid: String,
)
