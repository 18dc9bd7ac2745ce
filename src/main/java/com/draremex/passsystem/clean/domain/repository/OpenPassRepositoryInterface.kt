/*
 * Declares one suspend call that sends an OpenPassConsentRequest and returns nothing.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.request.OpenPassConsentRequest

interface OpenPassRepositoryInterface {
    suspend fun postOpenPassConsent(openPassConsentRequest: OpenPassConsentRequest)
}
