/*
 * Computes a lowercase hex digest of a string's bytes with the algorithm named by a HashType,
 * returning an empty string when the platform has no such algorithm.
 */
package com.draremex.passsystem.clean.domain.utils

import com.draremex.passforcare.data.utils.HashType
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Hasher {
    companion object {
        /**
         * Null input throws IllegalArgumentException instead of returning an empty string;
         * Kotlin's toByteArray encodes the text as UTF-8.
         */
        fun hash(value: String?, hashType: HashType): String {
            return if (value != null) {
                try {
                    val md = MessageDigest.getInstance(hashType.getValue())
                    md.update(value.toByteArray())
                    val byteData = md.digest()
                    //convert the byte to hex format method
                    val sb = StringBuilder()
                    for (i in byteData.indices) {
                        // Masking with 0xff maps the signed byte to 0..255, so byte -1 gives ff
                        // rather than ffffffff.
                        var hex = Integer.toHexString(0xff and byteData[i].toInt())
                        // Left-pads single digits, e.g. 0x0a becomes 0a, so every byte adds
                        // exactly two characters.
                        while (hex.length < 2) hex = "0$hex"
                        sb.append(hex)
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    AppLogger.e(Companion::class.java, e)
                    e.printStackTrace()
                    ""
                }

            } else {
                throw IllegalArgumentException(
                    "value in hash method cannot be Null"
                )
            }
        }
    }
}
