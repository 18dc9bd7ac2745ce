/*
 * Pairs each hash algorithm with its standard name string, exposed through getValue.
 */
package com.draremex.passforcare.data.utils

enum class HashType(private val value: String) {
    MD5("MD5"),
    SHA_256("SHA-256"),
    SHA_1("SHA-1"),
    SHA_512("SHA-512"),
    SHA_384("SHA-384");

    fun getValue() = value
}
