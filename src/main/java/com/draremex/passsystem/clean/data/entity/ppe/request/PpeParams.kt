/*
 * Holds the single token string passed as the parameters of a request.
 */
package com.draremex.passsystem.clean.data.entity.ppe.request

data class PpeParams(
    val token: String
)
