/*
 * Pairs a URL with the Throwable recorded against it.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.image

data class ImageCachingError(
    val throwable: Throwable,
    val url: String
)
