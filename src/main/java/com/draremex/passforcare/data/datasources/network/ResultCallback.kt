package com.draremex.passforcare.data.datasources.network

/**
 * Receives the outcome of a call that completes on another thread.
 */
interface ResultCallback<T> {
    fun onResult(result: Result<T>)
}
