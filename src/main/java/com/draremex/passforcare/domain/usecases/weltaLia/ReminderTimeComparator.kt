/*
 * Orders tag-out reminders from the earliest time to the latest.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

class ReminderTimeComparator: Comparator<TagOutReminder>{
    override fun compare(o1: TagOutReminder, o2: TagOutReminder): Int {
        return compareValues(o1.time, o2.time)
    }
}
