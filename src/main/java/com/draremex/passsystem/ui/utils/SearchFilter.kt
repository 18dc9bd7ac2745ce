/*
 * Matches records against a typed search string, either by every word appearing somewhere or by a
 * "key value" form.
 */
package com.draremex.passsystem.ui.utils

class SearchFilter(val searchString: String) {
    fun matchesAllTerms(vararg field: String): Boolean {
        // Fields are joined with ", ". A blank search has no terms and matches everything.
        val target = field.joinToString { it }
        val searchTerms = searchString.trim().split(" ").filter { it.isNotEmpty() }
        return searchTerms.map { target.contains(it, ignoreCase = true) }.all { it }
    }

    // Matches searches of the form "<key> <value>"
    fun matchesFieldValue(key: String, value: String?): Boolean {
        val keyWithWhitespace = "$key "
        if (searchString.startsWith(keyWithWhitespace)) {
            // The remainder is compared whole and case-insensitively, e.g. "status Open" matches
            // the value "open".
            val after = searchString.substringAfter(keyWithWhitespace).lowercase()
            return value?.lowercase() == after
        }
        return false
    }

    override fun toString() = searchString
}
