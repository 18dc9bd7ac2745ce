/*
 * Wraps a communication for posting, reusing the CommunicationResponse model as the body alongside
 * the office and customer ids and the caller identity.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.data.entity.response.CommunicationResponse

data class CommunicationRequest(override val userUuid: String,
                                override val authentication: String,
                                override val username: String,
                                val officeId:String,
                                val customerId:String,
                                val communication:CommunicationResponse):BasePostRequest()
