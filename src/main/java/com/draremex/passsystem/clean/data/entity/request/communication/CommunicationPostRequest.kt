/*
 * Carries one communication to post, together with the office, customer, careworker display name
 * and communication UUID it belongs to.
 */
package com.draremex.passsystem.clean.data.entity.request.communication

import com.draremex.passsystem.clean.data.entity.request.BasePostRequest
import com.draremex.passsystem.clean.domain.model.customer.CommunicationPostModel

data class CommunicationPostRequest(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeId: String,
    val customerBid: String,
    val careworkerDisplayName: String,
    val communicationUuid: String,
    val communication: CommunicationPostModel,
) : BasePostRequest()
