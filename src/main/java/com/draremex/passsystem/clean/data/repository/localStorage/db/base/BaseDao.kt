package com.draremex.passsystem.clean.data.repository.localStorage.db.base

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Shared writes of every entity DAO; a row with the same primary key is replaced.
 */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: T)

    /** "SELECT a, b, c " for raw queries built from column names. */
    fun select(columns: List<String>): String = "SELECT ${columns.joinToString(", ")} "

    fun from(tableName: String): String = "FROM $tableName "
}
