package com.draremex.passsystem.clean.data.repository.localStorage.db.base

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Shared writes of every entity DAO; a row with the same primary key is replaced.
 */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: T)
}
