/*
 * Inserts rows into one of two tables, chosen once by thisType: 0 targets requestQueue, any other
 * value targets tempObservationAdHocTask. createQuery and bind switch on the same flag, so a
 * single instance always prepares and fills one statement shape. Queue entries store their request
 * and metadata as JSON made by the shared Moshi instance; ad hoc tasks store enums as names, dates
 * as converter text and nullable flags as 1, 0 or NULL. Both statements use INSERT OR REPLACE, so
 * a row with an existing key is overwritten.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.data.models.PostMetadata
import com.draremex.passforcare.data.models.TaskType
import app.data.DbTempObservationAdHocTask
import app.data.DbRequestQueueEntry as NetQueueItem

/**
 * value and context are typed Any because one class serves both tables; bind casts them to the
 * types its branch needs, so passing an entity or context of the other kind throws
 * ClassCastException when bind runs.
 */
class QueueAndTaskInsertAdapter(
    val context: Any, impl: PassforcareDatabase_Impl, val thisType: Int): EntityInsertionAdapter<Any>(impl) {
    override fun createQuery(): String {
        // Queue rows fill 3 placeholders and task rows 23; each count must match the bind indices
        // of the same branch.
        return if (thisType == 0)
            "INSERT OR REPLACE INTO `requestQueue` " +
                    "(`id`,`request`,`metaData`) VALUES (?,?,?)"
        else
            "INSERT OR REPLACE INTO `tempObservationAdHocTask` " +
                    "(`id`,`bid`,`customerBid`,`docTypeBid`," +
                    "`adhocTaskType`,`displayName`,`start`," +
                    "`stop`,`carePlanVersion`,`notes`," +
                    "`requireWitness`,`form`,`route`," +
                    "`snomedCode`,`dosage`,`location`," +
                    "`prn`,`supportRequired`,`controlCategory`," +
                    "`outcomes`,`bodyMaps`,`administrationTaskId`," +
                    "`twoStepMedication`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
    override fun bind(statement: SupportSQLiteStatement, value: Any) {

        if (thisType == 0) {
            // After this cast Kotlin smart-casts value to the queue entry type for the rest of the
            // branch.
            value as NetQueueItem
            statement.bindString(1, value.id)
            context as RequestQueueDaoImpl
            // request and metaData are serialized through Moshi adapters for
            // NetQueueBasePostRequest and PostMetadata and stored as JSON text.
            val moshi = NetworkMoshiFactory.moshi
            statement.bindString(2, moshi.adapter(
                NetQueueBasePostRequest::class.java).toJson(value.request)
            )
            statement.bindString(3, moshi.adapter(
                PostMetadata::class.java).toJson(value.metaData)
            )
        } else {
            value as DbTempObservationAdHocTask
            // The numeric id is converted to a long for SQLite's integer binding.
            statement.bindLong(1, value.id.toLong())
            if (value.bid == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, value.bid!!)
            }
            if (value.customerBid == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, value.customerBid!!)
            }
            if (value.docTypeBid == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, value.docTypeBid!!)
            }
            // context must be a TempObservationAdHocTaskDaoImpl here, since its __dateConverter
            // formats start and stop below.
            context as TempObservationAdHocTaskDaoImpl
            // Each listed TaskType is stored as its own constant name, e.g. TaskType.FLUID becomes
            // "FLUID"; any value without a branch throws IllegalArgumentException, so the row is
            // not inserted.
            val _tmp = when (value.adhocTaskType) {
                TaskType.UNKNOWN -> "UNKNOWN"
                TaskType.GENERAL -> "GENERAL"
                TaskType.MEDICATION -> "MEDICATION"
                TaskType.OBSERVATION -> "OBSERVATION"
                TaskType.VISIT -> "VISIT"
                TaskType.HYDRATION -> "HYDRATION"
                TaskType.NUTRITION -> "NUTRITION"
                TaskType.OUTCOMES_V2 -> "OUTCOMES_V2"
                TaskType.MUST -> "MUST"
                TaskType.NUTRITIONAL_SCREENING -> "NUTRITIONAL_SCREENING"
                TaskType.BRADEN_SCALE -> "BRADEN_SCALE"
                TaskType.BOWEL_ASSESSMENT -> "BOWEL_ASSESSMENT"
                TaskType.FALLS_RISK_ASSESSMENT_SCREENING -> "FALLS_RISK_ASSESSMENT_SCREENING"
                TaskType.WATERLOW_PRESSURE -> "WATERLOW_PRESSURE"
                TaskType.FLUID -> "FLUID"
                else -> throw IllegalArgumentException(
                    "Can't convert enum to string, unknown enum value: " + value.adhocTaskType)
            }
            statement.bindString(5, _tmp)
            if (value.displayName == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, value.displayName!!)
            }
            // A null start makes the converter return null, which binds NULL; stop below works the
            // same way.
            val stringStart = context.__dateConverter.dateTimeToString(value.start)
            if (stringStart == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, stringStart)
            }
            val stringStop = context.__dateConverter.dateTimeToString(value.stop)
            if (stringStop == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, stringStop)
            }
            // carePlanVersion is converted to a long, with null stored as NULL.
            if (value.carePlanVersion == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, value.carePlanVersion!!.toLong())
            }
            if (value.notes == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, value.notes!!)
            }
            // requireWitness is a nullable flag mapped to three states: null to NULL, true to 1,
            // false to 0; prn and twoStepMedication follow the same rule.
            val _tmp_1: Int? = when (value.requireWitness) {
                null -> null
                true -> 1
                else -> 0
            }
            if (_tmp_1 == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmp_1.toLong())
            }
            if (value.form == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, value.form!!)
            }
            if (value.route == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, value.route!!)
            }
            if (value.snomedCode == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, value.snomedCode!!)
            }
            if (value.dosage == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, value.dosage!!)
            }
            if (value.location == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, value.location!!)
            }
            val _tmp_2: Int? = when (value.prn) {
                null -> null
                true -> 1
                else -> 0
            }
            if (_tmp_2 == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, _tmp_2.toLong())
            }
            if (value.supportRequired == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, value.supportRequired!!)
            }
            if (value.controlCategory == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, value.controlCategory!!)
            }
            if (value.outcomes == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, value.outcomes!!)
            }
            if (value.bodyMaps == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, value.bodyMaps!!)
            }
            if (value.administrationTaskId == null) {
                statement.bindNull(22)
            } else {
                statement.bindString(22, value.administrationTaskId!!)
            }
            // twoStepMedication fills placeholder 23, matching the final column of the task query.
            val _tmp_3: Int? = when (value.twoStepMedication) {
                null -> null
                true -> 1
                else -> 0
            }
            if (_tmp_3 == null) {
                statement.bindNull(23)
            } else {
                statement.bindLong(23, _tmp_3.toLong())
            }
        }

    }
}
