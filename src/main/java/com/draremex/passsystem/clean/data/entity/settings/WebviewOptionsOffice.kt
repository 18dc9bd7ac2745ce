/*
 * Wraps office properties, defaulting to WebviewOptionsOfficeProperties with its own defaults.
 */
package com.draremex.passsystem.clean.data.entity.settings

data class WebviewOptionsOffice(
        val properties: WebviewOptionsOfficeProperties = WebviewOptionsOfficeProperties()
)
