/*
 * Abstracts Base64 encoding and decoding over a set of flags or one flag; Flag values equal
 * android.util.Base64's DEFAULT, NO_PADDING and NO_WRAP constants.
 */
package com.draremex.passforcare.data.utils

interface IBase64Converter {
    fun encode(bytes: ByteArray?, flags: Set<Flag>): String
    fun encodeWithFlag(bytes: ByteArray?, flag: Flag): String
    fun decode(data: String, flags: Set<Flag>): ByteArray
    fun decodeWithFlag(data: String, flag: Flag): ByteArray

    enum class Flag(private val value: Int) {
        DEFAULT(0),
        NO_PADDING(1),
        NO_WRAP(2);

        fun getValue() = value
    }
}
