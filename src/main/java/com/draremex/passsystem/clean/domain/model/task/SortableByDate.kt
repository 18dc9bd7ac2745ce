package com.draremex.passsystem.clean.domain.model.task

import org.joda.time.DateTime

/**
 * A list item placed by its date.
 */
interface SortableByDate {
    val date: DateTime
}
