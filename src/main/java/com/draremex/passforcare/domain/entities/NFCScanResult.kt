/*
 * Outcome of one NFC scan, either Valid or Invalid, carrying no data.
 */
package com.draremex.passforcare.domain.entities

sealed class NFCScanResult {
    object Valid: NFCScanResult()
    object Invalid: NFCScanResult()
}
