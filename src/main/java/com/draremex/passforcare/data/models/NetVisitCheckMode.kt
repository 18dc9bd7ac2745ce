/*
 * How a visit was checked in or out, used for checkinMode and checkoutMode in
 * NetFinishVisitRequestData.
 */
package com.draremex.passforcare.data.models

enum class NetVisitCheckMode {
    MANUAL,
    NFC,
    ROSTER,
    QR_VALID,
    UNKNOWN
}
