/*
 * Implements OpenPassRepositoryInterface by handing each consent request to the injected OpenPass
 * request builder's queue.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest
import com.draremex.passsystem.clean.data.repository.network.posts.OpenPassRequestPost
import com.draremex.passsystem.clean.domain.repository.OpenPassRepositoryInterface

class OpenPassRepository(private val openPassRequestPost: OpenPassRequestPost.RequestBuilder) :
    OpenPassRepositoryInterface {
    override suspend fun postOpenPassConsent(openPassConsentRequest: OpenPassConsentRequest) {
        // Nothing is returned to the caller; whatever happens to the request is up to queue.
        openPassRequestPost.queue(openPassConsentRequest)
    }
}
