/*
 * Request to complete one residential careplan tracking task for an office's customer, carrying
 * the task, its unique id and the user's credentials.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.CareplanTrackingTask

class CompleteResidentialCareplanTrackingRequest(

    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeId: String,
    val customerId: String,
    val task: CareplanTrackingTask,
    val taskUniqueId: String

) : BaseRequest()
