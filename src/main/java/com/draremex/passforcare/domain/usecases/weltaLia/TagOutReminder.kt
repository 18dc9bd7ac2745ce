/*
 * Holds one tag-out reminder for a visit, keyed by visit and reminder type.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

import org.joda.time.DateTime

data class TagOutReminder(
    val customerName: String,
    val visitId: String,
    val visitName: String,
    val time: DateTime?,
    val type: TagOutReminderType,
){
    /**
     * Reminders for the same visit and type give the same key.
     */
    fun toKey() = "$visitId:${type.name}"
}
