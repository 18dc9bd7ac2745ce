/*
 * Shared Joda-Time formatter in the short time style, without a date part.
 */
package com.draremex.passforcare.domain.usecases.visit

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val shortTimeFormat: DateTimeFormatter = DateTimeFormat.shortTime()
