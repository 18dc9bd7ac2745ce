/*
 * Has the same fields as the office PPE stock request plus userBid, so the supply list is sent
 * with both an office and a user identifier.
 */
package com.draremex.passsystem.clean.data.entity.ppe.request

import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest

data class UserPpeStockRequest(
        val credentials : String,
        val officeBid : String,
        val userBid : String,
        val ppeSupplies: List<PpeSupply>,
        override val username: String,
        override val authentication: String,
        override val userUuid: String
) : BasePostRequest()
