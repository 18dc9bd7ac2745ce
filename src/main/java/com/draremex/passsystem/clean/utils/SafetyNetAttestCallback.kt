package com.draremex.passsystem.clean.utils

import a1.a_2

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

class SafetyNetAttestCallback (val util: RootUtil, val nonce: ByteArray) : (a_2) -> Unit {

    override fun invoke(p1: a_2) {
        try {
            val result = p1.jwsResult
        } catch (e: Exception) {
            AppLogger.e("RootUtil", e, "Error during safetyNetClient.attest")
        }
    }
}
