/*
 * Bundles credentials, an office identifier and a PPE supply list, and fills the username,
 * authentication and userUuid that BasePostRequest declares abstract or open.
 */
package com.draremex.passsystem.clean.data.entity.ppe.request

import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passsystem.clean.data.entity.request.BasePostRequest

data class OfficePpeStockRequest(
        val credentials : String,
        val officeBid : String,
        val ppeSupplies: List<PpeSupply>,
        override val username: String,
        override val authentication: String,
        override val userUuid: String,
) : BasePostRequest()
