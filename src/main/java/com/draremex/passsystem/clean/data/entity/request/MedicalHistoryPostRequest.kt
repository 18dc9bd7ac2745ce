/*
 * Bundles a customer's medical history with office and customer ids into a post request that
 * inherits its user fields from BasePostRequest.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.presentation.ui.customerCard.medicalHistory.MedHistory

/**
 * Only edit is a var, so that flag can change after construction.
 */
class MedicalHistoryPostRequest(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeId: String,
    val customerBid: String,
    val medicalHistory: MedHistory,
    var edit: Boolean,
) : BasePostRequest() {
}
