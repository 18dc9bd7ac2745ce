/*
 * Review timing categories: due today, overdue, or due about the next day.
 */
package com.draremex.passsystem.clean.domain.model.enums

enum class ReviewDueEnum {
    TODAY,
    OVERDUE,
    NEXT_DAY_OR_SO
}
