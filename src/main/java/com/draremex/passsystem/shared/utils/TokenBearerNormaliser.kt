package com.draremex.passsystem.shared.utils

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger

private const val TAG = "TokenBearerNormaliser"
const val TOKEN_PREFIX = "Bearer "

/**
 * Processes the input String to check if there is Exactly 1 prefix "Bearer {$token}"
 * allows for >1 Bearer prefix in the string, but keeps only one
 *
 * @param token : the String to process with the prefix check
 * @param doLog : whether to log when the token already carries the prefix
 * @return the token with exactly one prefix, or null if the token is null or empty
 */
@JvmOverloads
fun haveExactly1BearerPrefixInToken(token: String?, doLog: Boolean = true): String? {
    // Null and empty input both give null, never a bare "Bearer ".
    return if (token.isNullOrEmpty()) {
        null
    } else {
        return if (token.startsWith(TOKEN_PREFIX)) {
            val stacktrace = Exception("Stack trace").stackTraceToString()
            if (doLog) { AppLogger.d(TAG, "Token already has prefix[$TOKEN_PREFIX] appended.\nStack is: ${stacktrace}") }
            var result = token.substring(startIndex = TOKEN_PREFIX.length)
            // Strips every further prefix, so "Bearer Bearer abc" becomes "Bearer abc". The match
            // is case-sensitive and needs the trailing space.
            while (result.startsWith(TOKEN_PREFIX)) {
                result = result.substring(startIndex = TOKEN_PREFIX.length)
            }
            "$TOKEN_PREFIX$result"
        } else {
            "$TOKEN_PREFIX$token"
        }
    }
}
