/*
 * Wraps an OkHttp request body so an image upload can be kept through Java serialization. Content
 * type and writing pass straight to the wrapped body. writeObject streams its raw bytes, and
 * readObject reads every remaining byte back into a new body typed image/jpeg, so any other media
 * type is lost on a round trip. toByteArray and fromByteArray do the same conversion outside
 * serialization.
 */
package com.draremex.passsystem.clean.duplicates.infrastructure.network.jobs.photoupload

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.buffer
import okio.sink

class ImageUploadRequestBody() : RequestBody(), Serializable {

    /**
     * Starts as an empty JPEG body until the secondary constructor, readObject or fromByteArray
     * replaces it.
     */
    private var innerRequestBody = RequestBody.create(JPEG.toMediaType(), ByteArray(0))

    constructor(requestBody: RequestBody) : this() {
        innerRequestBody = requestBody
    }

    override fun contentType(): MediaType? {
        return innerRequestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        innerRequestBody.writeTo(sink)
    }

    // Serializes only the raw body bytes.
    @Throws(IOException::class)
    private fun writeObject(outputStream: ObjectOutputStream) {
        val sink = outputStream.sink().buffer()
        innerRequestBody.writeTo(sink)
        sink.flush()
    }

    // Restores the body from the raw bytes as a JPEG body.
    @Throws(ClassNotFoundException::class, IOException::class)
    private fun readObject(inputStream: ObjectInputStream) {
        val outputStream = ByteArrayOutputStream()

        // Copies in 1024-byte chunks until read returns -1, so a 2500-byte body arrives as 1024,
        // 1024 and 452 bytes.
        val chunk = ByteArray(1024)
        var read = inputStream.read(chunk)
        while (read != -1) {
            outputStream.write(chunk, 0, read)
            read = inputStream.read(chunk)
        }

        innerRequestBody = RequestBody.create(JPEG.toMediaType(), outputStream.toByteArray())
    }

    @Throws(IOException::class)
    fun toByteArray() : ByteArray {
        val outputStream = ByteArrayOutputStream()
        val sink = outputStream.sink().buffer()
        innerRequestBody.writeTo(sink)
        // The flush pushes the buffered bytes into outputStream before they are copied out.
        sink.flush()
        return outputStream.toByteArray()
    }

    fun fromByteArray(array: ByteArray) {
        innerRequestBody = RequestBody.create(JPEG.toMediaType(), array)
    }

    companion object {
        const val JPEG = "image/jpeg"
    }
}
