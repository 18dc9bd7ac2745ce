/*
 * Matches a free-text search string against task fields. Each existsIn overload turns its input
 * into one lowercased text. containsAllWords then checks that every space-separated word of the
 * search occurs somewhere in that text. withPrefix handles searches of the form "prefix value" as
 * an exact, case-insensitive match against one field.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.mapper

import java.util.Locale
import org.joda.time.DateTime

class SearchQuery(private val searchString: String) {

    fun existsIn(vararg input: String?): Boolean {
        fun String?.lower(): String {
            return this?.lowercase(Locale.getDefault()) ?: ""
        }

        // Nulls become empty strings and the pieces are joined with ", ", so a word can match
        // inside any piece.
        val text = input.joinToString(transform = {
            it.lower()
        })

        return containsAllWords(text)
    }

    fun existsIn(time: Array<DateTime>, format: String? = null): Boolean {
        // When format is null, Joda's toString falls back to its default ISO form.
        val text = time.joinToString(transform = { it.toString(format).lowercase(Locale.getDefault()) })
        return containsAllWords(text)
    }

    fun existsIn(input: List<String?>?): Boolean {
        // A null list never matches, even for a blank search; an empty list matches a blank
        // search.
        if (input == null) return false

        fun String?.lower(): String {
            return this?.lowercase(Locale.getDefault()) ?: ""
        }

        val text = input.joinToString(transform = {
            it.lower()
        })

        return containsAllWords(text)
    }

    // True when every word of the search string occurs in the input, ignoring case
    internal fun containsAllWords(input: String): Boolean {
        val words = searchString.trim().split(" ")
            .filter { it.isNotEmpty() }
        // A blank search yields no words and so matches anything. "ab cd" matches "xcdab" because
        // both words occur, in any order.
        return words.map { input.contains(it, true) }.takeIf { it.isNotEmpty() }?.all { it } ?: true
    }

    fun withPrefix(prefix: String, value: String?): Boolean {
        // The prefix check is case-sensitive and needs a following space. With prefix "floor", the
        // search "floor 3" matches the value "3".
        return if (searchString.startsWith("$prefix ")) {
            value?.lowercase(Locale.getDefault()) == searchString.substringAfter("$prefix ", searchString).lowercase(Locale.getDefault())
        } else {
            false
        }
    }

    override fun toString(): String {
        return searchString
    }


}
