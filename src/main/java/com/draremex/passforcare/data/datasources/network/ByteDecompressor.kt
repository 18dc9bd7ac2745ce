/*
 * Turns compressed bytes into their expanded form, and implementations may throw IOException.
 */
package com.draremex.passforcare.data.datasources.network

import java.io.IOException

interface ByteDecompressor {
    @Throws(IOException::class)
    fun decompress(data: ByteArray): ByteArray
}
