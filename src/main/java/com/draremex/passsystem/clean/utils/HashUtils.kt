package com.draremex.passsystem.clean.utils

import com.draremex.passforcare.data.utils.HashType
import java.security.MessageDigest

/**
 * Hashes UTF-8 text with the given algorithm and gives the digest as lower-case hex.
 */
object HashUtils {
    fun hash(input: String, type: HashType): String =
        MessageDigest.getInstance(type.getValue())
            .digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
