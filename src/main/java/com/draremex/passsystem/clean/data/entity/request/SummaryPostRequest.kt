/*
 * Pairs a SummaryModel with the inherited credentials, an office id and a customer bid for
 * posting.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passforcare.domain.entities.SummaryModel

/**
 * Unlike the visit requests, userUuid comes first in this constructor, so positional calls must
 * follow this order.
 */
class SummaryPostRequest(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeId: String,
    val customerBid: String,
    val summary: SummaryModel,
) : BasePostRequest()
