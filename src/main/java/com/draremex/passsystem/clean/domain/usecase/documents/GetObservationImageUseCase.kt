/*
 * Fetches one image of an observation by delegating to the document image use case, with the owner
 * fixed as a customer and the group fixed to tasks.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.GroupType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType

class GetObservationImageUseCase(
    private val getDocumentImageUseCase: GetDocumentImageUseCase,
) : UseCase<String?, GetObservationImageUseCase.Params>() {

    data class Params(
        val ownerBid: String,
        val taskUUID: String,
        val imageId: String,
        val thumbnail: Boolean
    )

    /**
     * The task UUID is passed as the document UUID, and run is called directly, so the delegate's
     * Result comes back unchanged.
     */
    override suspend fun run(params: Params): Result<String?, Exception> {
        return getDocumentImageUseCase.run(
            GetDocumentImageUseCase.Params(
                ownerBid = params.ownerBid,
                ownerType = OwnerType.CUSTOMER,
                documentUUID = params.taskUUID,
                imageId = params.imageId,
                thumbnail = params.thumbnail,
                groupType = GroupType.TASKS
            )
        )
    }
}
