/*
 * Builds pieces of SQL text that callers concatenate into a query; the join and clause helpers
 * turn empty input into an empty string, so an absent WHERE or ORDER BY simply drops out.
 */
package app.util

import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passsystem.clean.utils.isToday
import org.joda.time.DateTime

// Single quotes inside the value are doubled so the literal stays closed.
fun toSqlQuotedEquals(column: String, value: String): String = "$column = '${value.replace("'", "''")}'"

fun toSqlDateBefore(column: String, value: DateTime): String =
    "datetime($column) < datetime('$value')"

/**
 * Two or more parts are wrapped in parentheses so the group can nest inside another condition: [a,
 * b] gives "(a AND b)", while one part stays bare.
 */
fun joinWithAnd(parts: ArrayList<String>): String = when (parts.size) {
    0 -> ""
    1 -> parts[0]
    else -> parts.joinToString(prefix = "(", separator = " AND ", postfix = ")")
}

fun joinWithOr(parts: ArrayList<String>): String = when (parts.size) {
    0 -> ""
    1 -> parts[0]
    else -> parts.joinToString(prefix = "(", separator = " OR ", postfix = ")")
}

fun fromClause(table: String): String = " FROM ${table}" + "\n"

fun whereClause(conditions: String): String = if (conditions.isNotEmpty()) " WHERE $conditions " else ""

fun orderByClause(columns: List<String>, caseInsensitive: Boolean): String {
    // With caseInsensitive, the separator and the postfix put COLLATE NOCASE after every column:
    // [a, b] gives "a COLLATE NOCASE, b COLLATE NOCASE".
    val comma = if (caseInsensitive) " COLLATE NOCASE, " else ", "
    return if (columns.isNotEmpty()) " ORDER BY ${columns.joinToString(comma, postfix = if (caseInsensitive) " COLLATE NOCASE" else "")} " else ""
}

fun selectAllPrefix(): String = "SELECT *" + "\n"

/**
 * True when the booking starts today, or started yesterday and ends today.
 */
fun EntityBooking.isValidBookingWindow(): Boolean =
    start.isToday() ||
        (start.toLocalDate() == DateTime.now().toLocalDate().minusDays(1) && end.isToday())
