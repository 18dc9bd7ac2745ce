/*
 * Builds and binds Room INSERT OR REPLACE statements for three tables through one adapter,
 * choosing the table by kind: 0 for document_template, 1 for break, and any other value for task.
 * createQuery gives the SQL and bind fills its placeholders from the entity, so each branch's bind
 * indexes must follow the column list of its statement exactly. The value arrives as Any and is
 * cast to the entity type for kind, so a mismatched entity throws ClassCastException. Dates go
 * through DbTypeConverters, booleans become 1 or 0, and nullable fields bind NULL when absent.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbBreak as BreakEntity
import app.data.DbDocumentTemplate as DocumentTemplate
import app.data.DbTask

// Shared EntityInsertionAdapter for DocumentTemplate, BreakEntity, DbTask
// Dispatched by `kind` field (0=DocumentTemplate, 1=BreakEntity, else=DbTask)
class MultiEntityInsertionAdapter(
    val owner: Any, // DocumentTemplateDaoImpl | BreakDaoImpl | TaskDao_Impl
    database: PassforcareDatabase_Impl,
    val kind: Int,
) : EntityInsertionAdapter<Any>(database) {
    /** Dates and JSON are written with the converters the DAO impls use; enums by name. */
    private val converters = DbTypeConverters()

    public override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `document_template` (`uuid`,`bid`,`displayName`,`documentTemplateType`,`version`,`reviewRequired`,`assessment`,`writable`,`lastSync`,`owner`,`category`,`subcategory`,`status`,`json`,`etag`,`ordering`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        // nullif(?, 0) turns a bound id of 0 into NULL so the database generates the key, while a
        // non-zero id such as 7 is kept and replaces any row with that id.
        1 -> "INSERT OR REPLACE INTO `break` (`id`,`promptDate`,`taken`,`breakDate`,`notes`,`remoteId`) VALUES (nullif(?, 0),?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `task` (`id`,`bid`,`taskType`,`status`,`taskDisplay`,`start`,`end`,`completionStatus`,`customerId`,`customerBid`,`customerDisplay`,`customerBuilding`,`customerFloor`,`customerRoom`,`visitTaskId`,`json`,`bookingId`,`bookingSource`,`bookingSourceId`,`linkedBookingSource`,`linkedBookingSourceId`,`locallyModified`,`duplicatedBy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
    public override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when (kind) {
            0 -> {
                val t = value as DocumentTemplate
                // uuid and bid are bound without null checks; only displayName, subcategory, json,
                // etag and position may bind NULL in this branch.
                statement.bindString(1, t.uuid)
                statement.bindString(2, t.bid)
                if (t.displayName == null) statement.bindNull(3) else statement.bindString(3, t.displayName)
                // Enums are stored by name, as DocumentTemplateDaoImpl reads them back.
                statement.bindString(4, t.documentTemplateType.name)
                statement.bindLong(5, t.version.toLong())
                statement.bindLong(6, if (t.reviewRequired) 1L else 0L)
                statement.bindLong(7, if (t.assessment) 1L else 0L)
                statement.bindLong(8, if (t.writable) 1L else 0L)
                // A null lastSync, or one the converter maps to null, binds NULL at index 9.
                val lastSync = converters.dateTimeToString(t.lastSync)
                if (lastSync == null) statement.bindNull(9) else statement.bindString(9, lastSync)
                statement.bindString(10, t.owner.name)
                statement.bindString(11, t.category.name)
                if (t.subcategory == null) statement.bindNull(12) else statement.bindString(12, t.subcategory)
                statement.bindString(13, t.status.name)
                if (t.json == null) statement.bindNull(14) else statement.bindString(14, t.json)
                if (t.etag == null) statement.bindNull(15) else statement.bindString(15, t.etag)
                // ordering is bound as its Gson JSON text rather than as NULL.
                statement.bindString(16, converters.gson.toJson(t.ordering))
                if (t.position == null) statement.bindNull(17) else statement.bindLong(17, t.position.toLong())
            }
            1 -> {
                val b = value as BreakEntity
                // id is bound as it is; the nullif in the SQL then decides whether it is stored as
                // NULL.
                statement.bindLong(1, b.id.toLong())
                val promptDate = converters.dateTimeToString(b.promptDate)
                if (promptDate == null) statement.bindNull(2) else statement.bindString(2, promptDate)
                statement.bindLong(3, if (b.taken) 1L else 0L)
                val breakDate = converters.dateTimeToString(b.breakDate)
                if (breakDate == null) statement.bindNull(4) else statement.bindString(4, breakDate)
                if (b.notes == null) statement.bindNull(5) else statement.bindString(5, b.notes)
                if (b.remoteId == null) statement.bindNull(6) else statement.bindString(6, b.remoteId)
            }
            else -> {
                // id, taskDisplay and the customer fields are bound without null checks; the other
                // optional fields bind NULL when absent.
                val t = value as DbTask
                statement.bindString(1, t.id)
                if (t.bid == null) statement.bindNull(2) else statement.bindString(2, t.bid)
                // Enums are stored by name, as TaskDao_Impl reads them back.
                statement.bindString(3, t.taskType.name)
                statement.bindString(4, t.status.name)
                statement.bindString(5, t.taskDisplay)
                // start and end are each converted to strings, and either binds NULL if the
                // converter returns null.
                val start = converters.dateTimeToString(t.start)
                if (start == null) statement.bindNull(6) else statement.bindString(6, start)
                val end = converters.dateTimeToString(t.end)
                if (end == null) statement.bindNull(7) else statement.bindString(7, end)
                // completionStatus is stored by name, like taskType and status.
                statement.bindString(8, t.completionStatus.name)
                statement.bindString(9, t.customerId)
                statement.bindString(10, t.customerBid)
                statement.bindString(11, t.customerDisplay)
                statement.bindString(12, t.customerBuilding)
                statement.bindString(13, t.customerFloor)
                statement.bindString(14, t.customerRoom)
                if (t.visitTaskId == null) statement.bindNull(15) else statement.bindString(15, t.visitTaskId)
                if (t.json == null) statement.bindNull(16) else statement.bindString(16, t.json)
                if (t.bookingId == null) statement.bindNull(17) else statement.bindString(17, t.bookingId)
                if (t.bookingSource == null) statement.bindNull(18) else statement.bindString(18, t.bookingSource)
                if (t.bookingSourceId == null) statement.bindNull(19) else statement.bindString(19, t.bookingSourceId)
                if (t.linkedBookingSource == null) statement.bindNull(20) else statement.bindString(20, t.linkedBookingSource)
                if (t.linkedBookingSourceId == null) statement.bindNull(21) else statement.bindString(21, t.linkedBookingSourceId)
                // locallyModified becomes 1 or 0 at index 22; duplicatedBy, the last of the 23
                // columns, may be NULL.
                statement.bindLong(22, if (t.locallyModified) 1L else 0L)
                if (t.duplicatedBy == null) statement.bindNull(23) else statement.bindString(23, t.duplicatedBy)
            }
        }
    }
}
