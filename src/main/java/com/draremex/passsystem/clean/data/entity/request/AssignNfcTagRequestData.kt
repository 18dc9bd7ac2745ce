/*
 * Records when an NFC tag was assigned and from which app version, both as strings.
 */
package com.draremex.passsystem.clean.data.entity.request

data class AssignNfcTagRequestData(
    val nfcAssignedTimestamp: String,
    val nfcAssignedAppVersion: String
)
