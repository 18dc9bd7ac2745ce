package com.draremex.passforcare.data.repositories

import java.io.File
import java.io.FileInputStream

// Opens the image file as a stream
internal class ReadImageBytesLambda(private val file: File) : () -> FileInputStream {
    /**
     * Each call opens a new stream, which the caller must close.
     */
    override fun invoke(): FileInputStream {
        return FileInputStream(file)
    }
}
