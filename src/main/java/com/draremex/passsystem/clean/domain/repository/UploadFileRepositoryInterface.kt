/*
 * Declares one suspend upload of an OwnerImageUploadModel, with the outcome returned as an
 * UploadOwnerImageResult.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.UploadOwnerImageResult
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel

interface UploadFileRepositoryInterface {
    suspend fun uploadOwnerPhoto(ownerImageUploadModel: OwnerImageUploadModel): UploadOwnerImageResult
}
