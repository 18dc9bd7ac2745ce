package com.draremex.passsystem.shared.utils

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

const val TOKEN_PREFIX = "Bearer "

/**
 * Ensures a token has exactly one `"Bearer "` prefix.
 *
 * - If the token is null or empty, returns null.
 * - If the token already starts with `"Bearer "`, strips all such prefixes and adds a single one.
 * - Otherwise, prefixes it with `"Bearer "`.
 *
 * @param token Raw token string, with or without "Bearer "
 * @param doLog Whether to log if the token already had the prefix (default: true)
 * @return Token with exactly one "Bearer " prefix, or null if token is null or empty
 */
@JvmOverloads
fun haveExactly1BearerPrefixInToken(token: String?, doLog: Boolean = true): String? {
    // An empty token yields null, not a bare "Bearer ".
    if (token.isNullOrEmpty()) return null

    // Example: "Bearer Bearer abc" becomes "Bearer abc", and "abc" becomes "Bearer abc". The match
    // is case-sensitive, so "bearer abc" becomes "Bearer bearer abc".
    return if (token.startsWith(TOKEN_PREFIX)) {
        if (doLog) {
            // The stack trace comes from an exception built here and never thrown. It shows which
            // caller passed an already-prefixed token.
            AppLogger.d(
                "TokenBearerNormaliser",
                "Token already has prefix[$TOKEN_PREFIX] appended.\n" +
                        "Stack is: ${Exception("Stack trace").stackTraceToString()}",
            )
        }
        TOKEN_PREFIX + stripTokenOfBearerPrefix(token)
    } else {
        TOKEN_PREFIX + token
    }
}

/**
 * Strips all occurrences of the `"Bearer "` prefix from a token
 *
 * @param token Raw token string possibly containing multiple "Bearer " prefixes
 * @return Token string with all leading "Bearer " prefixes removed
 */
fun stripTokenOfBearerPrefix(token: String): String {
    var result: String = token
    // The loop stops once the text no longer starts with the exact prefix. An input made only of
    // prefixes, such as "Bearer Bearer ", returns an empty string.
    while (result.startsWith(TOKEN_PREFIX)) {
        result = result.substring(TOKEN_PREFIX.length)
    }
    return result
}
