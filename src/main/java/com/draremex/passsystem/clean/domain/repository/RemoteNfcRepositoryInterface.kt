/*
 * Declares one suspend call that sends an AssignNfcTagRequest and returns no value.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.AssignNfcTagRequest

interface RemoteNfcRepositoryInterface {
    suspend fun assignNfcTag(
        request: AssignNfcTagRequest,
    )
}
