/*
 * Inflates an in-memory GZIP payload into a new byte array.
 */
package com.draremex.passforcare.data.datasources.network

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

class GzipDecompressor : ByteDecompressor {

    @Throws(IOException::class)
    override fun decompress(data: ByteArray): ByteArray {
        // Malformed GZIP data throws IOException, and use still closes the stream either way.
        return GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }
    }
}
