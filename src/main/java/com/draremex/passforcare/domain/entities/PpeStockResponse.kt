/*
 * Pairs a user stock and an office stock, either of which may be null.
 */
package com.draremex.passforcare.domain.entities

data class PpeStockResponse(
    val userPpeStock: PpeStock?,
    val officePpeStock: PpeStock?
)
