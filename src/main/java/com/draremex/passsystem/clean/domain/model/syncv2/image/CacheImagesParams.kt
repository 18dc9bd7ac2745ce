/*
 * Bundles a list of image URLs with a username and password.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.image

data class CacheImagesParams(
    val urls: List<String>,
    val username: String,
    val password: String
)
