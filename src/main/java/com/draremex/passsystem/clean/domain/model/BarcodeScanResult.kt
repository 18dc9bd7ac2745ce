/*
 * Two possible outcomes of a barcode scan: accepted or rejected.
 */
package com.draremex.passsystem.clean.domain.model

sealed class BarcodeScanResult {

    object Ok : BarcodeScanResult()

    object Invalid : BarcodeScanResult()
}
