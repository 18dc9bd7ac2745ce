/*
 * Lists how a visit check is made: manually, by NFC, from the roster, by valid QR, or unknown.
 */
package com.draremex.passforcare.data.models

enum class DbVisitCheckMode {
    MANUAL,
    NFC,
    ROSTER,
    QR_VALID,
    UNKNOWN
}
