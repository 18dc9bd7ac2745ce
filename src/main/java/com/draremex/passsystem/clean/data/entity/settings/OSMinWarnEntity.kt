/*
 * Pairs an OS version string with the message tied to that version threshold.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class OSMinWarnEntity(
    val version: String,
    val message: String
)
