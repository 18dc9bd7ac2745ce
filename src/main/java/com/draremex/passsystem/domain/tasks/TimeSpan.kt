/*
 * Carries elapsed milliseconds between a current time and an optional start.
 */
package com.draremex.passsystem.domain.tasks

class TimeSpan(
    val startMillis: Long?,
    val currentMillis: Long,
    val elapsedMillis: Long
)
