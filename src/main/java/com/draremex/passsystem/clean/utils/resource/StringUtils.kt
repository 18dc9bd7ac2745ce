/*
 * String, Editable and StringBuilder extensions that accept null or malformed input and return a
 * default (0.0, false or an empty string) instead of throwing.
 */
package com.draremex.passsystem.clean.utils.resource

import android.text.Editable
import com.draremex.passsystem.clean.duplicates.utils.TextUtils
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * A null receiver throws at !! and is caught, empty text becomes "0.0", and unparsable text such
 * as "abc" also yields 0.0, while "3.5" gives 3.5.
 */
fun String?.toDoubleOrZero(): Double = try {
    (if (this!!.isEmpty()) "0.0" else this).toDouble()
} catch (e: Exception) {
    0.0
}

fun Editable.toDoubleOrZero(): Double = this.toString().toDoubleOrZero()

fun String.removeWhiteSpace() = this.replace("\\s".toRegex(), "")

fun String?.ifNotEmpty(block: (String) -> String): String? = if (!this.isNullOrEmpty()) block(this) else this

fun String?.notNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * Invalid JSON, or a "bodymaps" value that is not an array, throws JSONException and yields false;
 * true needs a non-empty array.
 */
fun String?.hasBodyMap(): Boolean = try {
    if (this != null) {
        val json = JSONObject(this)
        json.has("bodymaps") && json.getJSONArray("bodymaps").length() > 0
    } else false
} catch (e: JSONException) {
    false
}

/**
 * Null and empty receivers both throw inside the try, so both return ""; "abc" gives "a".
 */
fun String?.firstOrEmpty() = try {
    this!!.first().toString()
} catch (e: Exception) {
    ""
}

fun String.convertToASCIICharacters(): String = TextUtils.convertToASCIICharacters(this)

/**
 * When text is given it is appended in place of value, but still only if value is non-empty; the
 * builder is returned for chaining.
 */
fun StringBuilder.appendIfNotNullOrEmpty(value: String?, text: String? = null): StringBuilder {
    if (!value.isNullOrEmpty()) this.append(text ?: value)
    return this
}

/**
 * A fixed UK locale keeps the result independent of the device's default locale.
 */
fun String.toLocaledLowerCase() = this.lowercase(Locale.UK)
