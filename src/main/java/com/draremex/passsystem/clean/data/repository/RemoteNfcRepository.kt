/*
 * Assigns an NFC tag remotely by handing the request to a request builder's queue; the suspend
 * call returns Unit, so no server result reaches the caller.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.entity.request.AssignNfcTagRequest
import com.draremex.passsystem.clean.data.repository.network.posts.AssignNfcTagPost
import com.draremex.passsystem.clean.domain.repository.RemoteNfcRepositoryInterface

class RemoteNfcRepository(
    private val assignNfcTagPost: AssignNfcTagPost.RequestBuilder
) : RemoteNfcRepositoryInterface {
    override suspend fun assignNfcTag(request: AssignNfcTagRequest) {
        assignNfcTagPost.queue(request)
    }
}
