/*
 * Suspend contract that assigns an NFC tag from a request and returns an untyped result.
 */
package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.AssignNfcTagRequest

interface NfcTagRepository {
    suspend fun assignNfcTag(request: AssignNfcTagRequest): Any

}
