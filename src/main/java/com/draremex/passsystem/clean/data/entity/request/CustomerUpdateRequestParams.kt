/*
 * Holds a details update for one customer in an office, with the changed details in a
 * CustomerUpdateDetailsPayloadModel next to the caller identity.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerUpdateDetailsPayloadModel

class CustomerUpdateRequestParams(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeBid: String,
    val customerBid: String,
    val customerUpdateDetailsPayload: CustomerUpdateDetailsPayloadModel
) : BasePostRequest()
