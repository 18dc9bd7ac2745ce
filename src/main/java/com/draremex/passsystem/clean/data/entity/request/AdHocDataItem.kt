/*
 * Bundles an ad hoc task's upload model with the sender's credentials and office ID. The task ID
 * may be null and is exposed through the ObjectWithTaskId contract.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.data.repository.RemoteAdhocRepository.ObjectWithTaskId
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel

data class AdHocDataItem(
    override val taskId: String?,
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeId: String,
    val uploadModel: TaskUploadModel?
) : BasePostRequest(), ObjectWithTaskId
