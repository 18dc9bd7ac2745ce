/*
 * Bundles the token, office identifier, owner type and owner identifier as the parameters for
 * listing communications.
 */
package com.draremex.passsystem.clean.data.entity.request.communication

import com.draremex.passsystem.clean.domain.model.enums.OwnerType

data class CommunicationListParams(
    val token: String,
    val officeBid: String,
    val ownerType: OwnerType,
    val ownerBid: String
)
