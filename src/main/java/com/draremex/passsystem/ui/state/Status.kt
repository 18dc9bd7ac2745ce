/*
 * One network event: a ConnectivityManager type constant plus gained or lost.
 */
package com.draremex.passsystem.ui.state

internal data class Status(
    val networkType: Int,
    val connected: Boolean
)
