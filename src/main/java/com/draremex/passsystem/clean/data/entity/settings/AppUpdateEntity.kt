/*
 * Plain data holder for an app update: version, message, url and a mandatory flag.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class AppUpdateEntity(
        val version: String,
        val message: String,
        val url: String,
        val mandatory: Boolean
)
