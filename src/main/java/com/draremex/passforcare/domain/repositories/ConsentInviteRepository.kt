/*
 * Suspend contract that opens a pass consent invite from a request and returns an untyped result.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.OpenPassConsentInviteRequest

interface ConsentInviteRepository {
    suspend fun openConsentInvite(request: OpenPassConsentInviteRequest): Any
}
