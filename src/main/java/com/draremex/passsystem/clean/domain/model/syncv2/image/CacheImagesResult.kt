/*
 * Collects failed and succeeded URLs in mutable lists, plus an optional info message.
 */
package com.draremex.passsystem.clean.domain.model.syncv2.image

data class CacheImagesResult(
    val failed: ArrayList<ImageCachingError> = arrayListOf(),
    val succeeded: ArrayList<String> = arrayListOf(),
    var info: String? = null
)
