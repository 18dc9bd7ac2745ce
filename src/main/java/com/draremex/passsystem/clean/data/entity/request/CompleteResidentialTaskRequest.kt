/*
 * Holds a request to complete one residential task for a customer in an office.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel

/**
 * The extension toCompleteResidentialTaskRequest turns task into JSON and drops authentication
 * when it builds the domain request.
 */
class CompleteResidentialTaskRequest(override val userUuid: String,
                                     override val authentication: String,
                                     override val username: String,
                                     val officeId:String,
                                     val customerId:String,
                                     val task:ResidentialTaskBaseUploadModel,
                                     val taskUniqueId:String):BasePostRequest()
