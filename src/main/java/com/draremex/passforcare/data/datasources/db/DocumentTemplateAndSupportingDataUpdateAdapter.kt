/*
 * Builds and binds Room UPDATE statements for two tables in one class: kind 0 updates
 * document_template rows matched by uuid, and any other kind updates supportingData rows matched
 * by taskId. createQuery supplies the SQL text and bind fills its placeholders from the entity
 * passed in, so the index order in each bind branch must match the column order in its SQL. The
 * value arrives as Any and is cast for the kind, so an entity that doesn't fit kind throws
 * ClassCastException.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbDocumentTemplate as DocumentTemplate
import app.data.DbSupportingData

// Shared EntityDeletionOrUpdateAdapter for DocumentTemplate and SupportingData
class DocumentTemplateAndSupportingDataUpdateAdapter(
    val owner: Any, // DocumentTemplateDaoImpl | SupportingDataDaoImpl
    database: PassforcareDatabase_Impl,
    val kind: Int,
) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /** Dates and JSON are written with the converters the DAO impls use; enums by name. */
    private val converters = DbTypeConverters()

    public override fun createQuery(): String = when (kind) {
        // OR ABORT makes a constraint clash fail this statement, and the final ? is the key of the
        // row being updated.
        0 -> "UPDATE OR ABORT `document_template` SET `uuid` = ?,`bid` = ?,`displayName` = ?,`documentTemplateType` = ?,`version` = ?,`reviewRequired` = ?,`assessment` = ?,`writable` = ?,`lastSync` = ?,`owner` = ?,`category` = ?,`subcategory` = ?,`status` = ?,`json` = ?,`etag` = ?,`ordering` = ?,`position` = ? WHERE `uuid` = ?"
        else -> "UPDATE OR ABORT `supportingData` SET `taskId` = ?,`taskType` = ?,`previousWeightInKG` = ? WHERE `taskId` = ?"
    }
    public override fun bind(statement: SupportSQLiteStatement, value: Any) {
        when (kind) {
            0 -> {
                val t = value as DocumentTemplate
                statement.bindString(1, t.uuid)
                statement.bindString(2, t.bid)
                if (t.displayName == null) statement.bindNull(3) else statement.bindString(3, t.displayName)
                statement.bindString(4, t.documentTemplateType.name)
                statement.bindLong(5, t.version.toLong())
                statement.bindLong(6, if (t.reviewRequired) 1L else 0L)
                statement.bindLong(7, if (t.assessment) 1L else 0L)
                statement.bindLong(8, if (t.writable) 1L else 0L)
                val lastSync = converters.dateTimeToString(t.lastSync)
                if (lastSync == null) statement.bindNull(9) else statement.bindString(9, lastSync)
                statement.bindString(10, t.owner.name)
                statement.bindString(11, t.category.name)
                if (t.subcategory == null) statement.bindNull(12) else statement.bindString(12, t.subcategory)
                statement.bindString(13, t.status.name)
                if (t.json == null) statement.bindNull(14) else statement.bindString(14, t.json)
                if (t.etag == null) statement.bindNull(15) else statement.bindString(15, t.etag)
                // ordering is always written as its Gson JSON text, never as a bound NULL.
                statement.bindString(16, converters.gson.toJson(t.ordering))
                if (t.position == null) statement.bindNull(17) else statement.bindLong(17, t.position.toLong())
                // Index 18 binds uuid again for the WHERE clause, after the 17 SET values.
                statement.bindString(18, t.uuid)
            }
            else -> {
                val s = value as DbSupportingData
                statement.bindString(1, s.taskId)
                // The enum-to-string helper comes from the owning DAO, so owner must be a
                // SupportingDataDaoImpl whenever kind isn't 0.
                statement.bindString(2, SupportingDataDaoImpl.__TaskType_enumToString(owner as SupportingDataDaoImpl, s.taskType))
                statement.bindDouble(3, s.previousWeightInKG)
                statement.bindString(4, s.taskId)
            }
        }
    }
}
