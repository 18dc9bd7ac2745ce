/*
 * Room entity storing one shared-preferences value per row, with a nullable value. Its primary key
 * is not generated but built by joining fileName and key, so fileName "prefs" and key "token" give
 * id "prefstoken".
 */
package com.draremex.passsystem.clean.data.entity.sharedprefs

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "shared_preferences")
data class SharedPreferencesStorageEntity(
    @ColumnInfo(name = SharedPreferencesStorageEntity.ColumnName.FILENAME)
    val fileName: String,

    @ColumnInfo(name = SharedPreferencesStorageEntity.ColumnName.KEY)
    val key: String,

    @ColumnInfo(name = SharedPreferencesStorageEntity.ColumnName.VALUE)
    val value: String?,

    @ColumnInfo(name = SharedPreferencesStorageEntity.ColumnName.ID)
    @PrimaryKey(autoGenerate = false)
    val id: String = fileName + key

) {

    /**
     * Column names are constants so each ColumnInfo annotation above reads one shared definition.
     */
    object ColumnName {
        const val FILENAME = "filename"
        const val KEY = "key"
        const val VALUE = "value"
        const val ID = "id"
    }
}
