/*
 * Enumerates five visit check modes, with UNKNOWN as a distinct value.
 */
package com.draremex.passforcare.domain.entities

enum class VisitCheckMode {
    MANUAL,
    NFC,
    ROSTER,
    QR_VALID,
    UNKNOWN
}
