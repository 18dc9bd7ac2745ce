/*
 * Pairs a numeric reason code with the text that describes it.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class NonNfcTagReason(
    val code: Int,
    val reason: String
)
