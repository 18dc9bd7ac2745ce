/*
 * Lists feedback outcomes, including Skipped and an Unknown fallback.
 */
package com.draremex.passsystem.clean.domain.model.task

enum class FeedbackValue {
    Positive, Neutral, Negative, Skipped, Unknown
}
