/*
 * Null-safe emptiness check and string joining that skips blanks.
 */
package com.draremex.passsystem.clean.utils

inline fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean =
	!this.isNullOrEmpty()

fun <T : String?> List<T>.joinToStringNotNull(separator: String): String {
	// For example, with separator ",", listOf("a", "", null, "b") gives "a,b".
	return this.filter { !it.isNullOrEmpty() }.joinToString(separator)
}
