/*
 * Implements IBase64Converter with android.util.Base64: each flag set is OR-ed into one int mask,
 * and the single-flag methods wrap their flag in a set and delegate.
 */
package com.draremex.passforcare.data.utils

import android.util.Base64

class AndroidBase64Converter : IBase64Converter {
    override fun encode(bytes: ByteArray?, flags: Set<IBase64Converter.Flag>): String {
        // reduce throws on an empty set, so at least one flag is needed; {NO_PADDING, NO_WRAP}
        // gives 1 or 2 = 3.
        val flag = flags.map { it.getValue() }.reduce { acc, value -> acc or value }
        return Base64.encodeToString(bytes, flag)
    }

    override fun encodeWithFlag(bytes: ByteArray?, flag: IBase64Converter.Flag): String {
        return encode(bytes, setOf(flag))
    }

    override fun decode(data: String, flags: Set<IBase64Converter.Flag>): ByteArray {
        val flag = flags.map { it.getValue() }.reduce { acc, value -> acc or value }
        return Base64.decode(data, flag)
    }

    override fun decodeWithFlag(data: String, flag: IBase64Converter.Flag): ByteArray {
        return decode(data, setOf(flag))
    }
}
