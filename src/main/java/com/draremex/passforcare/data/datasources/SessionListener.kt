/*
 * Receives a callback when a session starts with a token and another when it is cleared.
 */
package com.draremex.passforcare.data.datasources

interface SessionListener {
    fun onSessionStarted(token: String)
    fun onSessionCleared()
}
