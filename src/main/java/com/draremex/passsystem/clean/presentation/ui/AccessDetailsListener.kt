package com.draremex.passsystem.clean.presentation.ui

/**
 * Called when the access details (key safe) of a customer are tapped.
 */
fun interface AccessDetailsListener {
    fun onclick(details: String, bid: String)
}
