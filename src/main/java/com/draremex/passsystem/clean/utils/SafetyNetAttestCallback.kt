/*
 * Receives SafetyNet attestation responses for RootUtil as a Kotlin function type, reads the JWS
 * result and logs any exception under the "RootUtil" tag.
 */
package com.draremex.passsystem.clean.utils

import com.google.android.gms.safetynet.SafetyNetApi

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

class SafetyNetAttestCallback (val util: RootUtil, val nonce: ByteArray) : (SafetyNetApi.AttestationResponse) -> Unit {

    override fun invoke(p1: SafetyNetApi.AttestationResponse) {
        try {
            val result = p1.jwsResult
        } catch (e: Exception) {
            AppLogger.e("RootUtil", e, "Error during safetyNetClient.attest")
        }
    }
}
