/*
 * Converts FeedbackValue to and from uppercase strings. Parsing maps any unmatched text to
 * Unknown, while Unknown converts to null.
 */
@file:JvmName("FeedbackValueKt")

package com.draremex.passsystem.clean.domain.model.task

fun FeedbackValue.toStringValue(skippedIsValid: Boolean = true): String? = when (this) {
    FeedbackValue.Positive -> "POSITIVE"
    FeedbackValue.Neutral -> "NEUTRAL"
    FeedbackValue.Negative -> "NEGATIVE"
    // When skippedIsValid is false, Skipped also converts to null, the same as Unknown.
    FeedbackValue.Skipped -> if (skippedIsValid) "SKIPPED" else null
    else -> null
}

fun String.toFeedbackValue(): FeedbackValue = when (this) {
    "POSITIVE" -> FeedbackValue.Positive
    "NEUTRAL" -> FeedbackValue.Neutral
    "NEGATIVE" -> FeedbackValue.Negative
    "SKIPPED" -> FeedbackValue.Skipped
    else -> FeedbackValue.Unknown
}
