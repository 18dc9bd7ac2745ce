/*
 * A single-method callback that receives a uuid and a string map, which may be null.
 */
package com.draremex.passsystem.clean.domain.repository

fun interface SignatureTrackerListener {
    fun onUpdated(uuid: String, tracker: Map<String, String>?)
}
