/*
 * Uploads an owner's image through the SyncV3 API and turns the raw response into a domain result.
 * The upload model supplies every request argument, including the authorisation token and office.
 * The same model is also handed to the mapper, so the result is built from both the response and
 * the original request.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.SyncV3Api
import com.draremex.passsystem.clean.data.mapper.syncv2.UploadOwnerImageData2DomainMapper
import com.draremex.passsystem.clean.domain.model.UploadOwnerImageResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import com.draremex.passsystem.clean.domain.repository.UploadFileRepositoryInterface

class UploadFileRepository(
    private val syncV3Api: SyncV3Api,
    private val uploadOwnerImageData2DomainMapper: UploadOwnerImageData2DomainMapper
): UploadFileRepositoryInterface {
    override suspend fun uploadOwnerPhoto(ownerImageUploadModel: OwnerImageUploadModel): UploadOwnerImageResult {
        return uploadOwnerImageData2DomainMapper.map(
            syncV3Api.uploadOwnerImage(
                authorisation = ownerImageUploadModel.token,
                office = ownerImageUploadModel.office,
                owner = ownerImageUploadModel.ownerType.name1,
                ownerBid = ownerImageUploadModel.ownerBid,
                imageName = ownerImageUploadModel.imageData,
            ),
            ownerImageUploadModel
        )
    }
}
