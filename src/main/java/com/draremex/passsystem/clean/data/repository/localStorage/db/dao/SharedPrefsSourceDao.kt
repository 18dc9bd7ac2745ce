/*
 * Room DAO over a shared_preferences table whose rows are keyed by filename and key, emulating
 * separate preference files. Reads are single-shot or observed as a Flow, and deletes target one
 * key, one file, or all files sharing a name prefix.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db.dao

import androidx.room.Dao
import androidx.room.Query

import com.draremex.passsystem.clean.data.entity.sharedprefs.SharedPreferencesStorageEntity
import com.draremex.passsystem.clean.data.repository.localStorage.db.base.BaseDao

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SharedPrefsSourceDao : BaseDao<SharedPreferencesStorageEntity>() {

    @Query(
        """
        SELECT value FROM shared_preferences
        WHERE filename =:preferenceFileName AND `key` =:key"""
    )
    abstract suspend fun get(preferenceFileName: String, key: String): String?

    @Query(
        """
        SELECT value FROM shared_preferences
        WHERE filename =:preferenceFileName AND `key` =:key"""
    )
    /**
     * Room re-runs the query and emits again whenever the table changes, and emits null while the
     * row is absent.
     */
    abstract fun getFlow(preferenceFileName: String, key: String): Flow<String?>

    @Query("SELECT * FROM shared_preferences WHERE filename =:preferenceFileName")
    abstract fun getAll(preferenceFileName: String): List<SharedPreferencesStorageEntity>?

    @Query("DELETE FROM shared_preferences WHERE filename =:preferenceFileName AND `key` =:key")
    abstract fun remove(preferenceFileName: String, key: String)

    @Query("DELETE FROM shared_preferences WHERE filename =:preferenceFileName")
    abstract fun clear(preferenceFileName: String)

    /**
     * LIKE treats % and _ inside prefix as wildcards, so prefix "a_" also clears a file named
     * "ab1".
     */
    @Query("DELETE FROM shared_preferences WHERE filename LIKE :prefix || '%'")
    abstract fun removePreferenceWhereFilenameStartsWith(prefix: String)
}
