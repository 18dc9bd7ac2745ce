package com.draremex.passforcare.domain.repositories

interface PinRepository {

    suspend fun savePin(username: String, pin: String): Any

    suspend fun loadPin() : Any

    suspend fun clearPin() : Any


    /**
     * Pairs the PIN with the username, matching the two arguments of savePin.
     */
    data class Pin(val username: String, val pin: String)
}
