/*
 * Holds one care worker as a row of the Room table care_worker; Gson fills the bid key field from
 * the JSON property name, and lastsync is stored as a Joda DateTime.
 */
package com.draremex.passsystem.clean.data.entity.careWorker

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName

/**
 * bid is the primary key with autoGenerate off, so the caller must supply a distinct bid for every
 * row.
 */
@Entity(tableName = "care_worker")
data class CareWorkerEntity(
    val access: Boolean,
    @field:SerializedName("name")
    @PrimaryKey(autoGenerate = false)
    val bid: String,
    val careWorkerWithDocsEtag: String? = null,
    val email: String?,
    val firstName: String?,
    val lastsync: DateTime,
    val mobile: String?,
    var modified: String? = null,
    val photoKey: String?,
    val role: String? = null,
    val status: String?,
    val surname: String?,
    val tel: String?,
    val title: String?,
    val uuid: String,
    val tmpPhoto: String? = null,
) {
    companion object {
        /**
         * Compile-time constant for the uuid text, usable from code without an instance of the
         * entity.
         */
        const val MISSING_UUID_PLACEHOLDER = "STILL MISSING"
    }
}
