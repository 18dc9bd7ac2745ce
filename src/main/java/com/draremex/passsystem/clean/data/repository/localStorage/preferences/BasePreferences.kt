/*
 * Stores preference data in one SharedPreferences file, with typed reads, typed writes and Gson
 * JSON for any other object. The companion's create uses the injected CryptographyManager's
 * getEncrypt flag to choose between two stores of the same name. One is an
 * EncryptedSharedPreferences store keyed by an AES256-GCM master key; the other is a plain private
 * file. Subclasses wrap whichever instance results. Non-primitive values are written as JSON
 * strings and come back through getAny with the class given. The migration version is an int under
 * MIGRATION_VERSION_KEY and reads as 0 when unset.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.putValue

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.draremex.passsystem.clean.domain.repository.BasePreferencesInterface
import com.draremex.passsystem.shared.application.encryption.CryptographyManager
import com.google.gson.Gson

import org.koin.java.KoinJavaComponent

open class BasePreferences(internal val prefs: SharedPreferences, internal val gson: Gson) : BasePreferencesInterface {

    companion object {

        /**
         * Resolved lazily from Koin on first use, so the container must already hold a
         * CryptographyManager when create is first called.
         */
        private val cryptographyManager by KoinJavaComponent.inject<CryptographyManager>(CryptographyManager::class.java)

        fun create(context: Context, fileName: String): SharedPreferences {
            // The flag is checked on every call rather than cached.
            return if (cryptographyManager.getEncrypt()) {
                createEncrypted(context, fileName)
            } else {
                createUnEncrypted(context, fileName)
            }
        }

        private fun createEncrypted(context: Context, fileName: String): SharedPreferences {
            // Uses the library's default master key alias, so every encrypted store made here
            // shares one key.
            val key = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

            return EncryptedSharedPreferences.create(
                context,
                fileName,
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

        fun createUnEncrypted(context: Context, fileName: String): SharedPreferences {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }

        const val MIGRATION_VERSION_KEY = "MIGRATION_VERSION"
    }

    fun contains(key: String) = prefs.contains(key)

    override fun copyFrom(other: SharedPreferences) {
        // Writes each entry through putValue without clearing first, so keys present here but
        // absent from other are kept.
        for ((key, value) in other.all)
            prefs.putValue(key, value)
    }

    open fun delete() {
        prefs.edit(commit = true) {
            clear()
        }
    }

    fun getAll(): Map<String, *> {
        return prefs.all
    }

    fun <T> getAny(key: String, classOf: Class<T>): T? {
        // A missing key gives null without calling Gson, but a stored non-String value makes
        // getString throw.
        val json = prefs.getString(key, null) ?: return null
        return gson.fromJson(json, classOf)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return prefs.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    override fun getMigrationVersion(): Int {
        return getInt(MIGRATION_VERSION_KEY, 0)
    }

    fun getString(key: String, defValue: String? = null): String? {
        return prefs.getString(key, defValue)
    }

    fun insert(key: String, value: Any?, commit: Boolean = true) {
        val edit = prefs.edit()
        // Any other type is stored as JSON: listOf(1, 2) becomes the string "[1,2]", and a Double
        // such as 1.5 becomes the string "1.5", not a number.
        when (value) {
            // For null, value as? String is null, and putString with null removes the key.
            null, is String -> edit.putString(key, value as? String)
            is Boolean -> edit.putBoolean(key, value)
            is Int -> edit.putInt(key, value)
            is Float -> edit.putFloat(key, value)
            is Long -> edit.putLong(key, value)
            else -> edit.putString(key, gson.toJson(value))
        }
        // With commit true the write finishes before returning, though its Boolean result is
        // dropped; apply writes in the background.
        if (commit)
            edit.commit()
        else
            edit.apply()
    }

    /**
     * Goes through putValue rather than insert, and getMigrationVersion reads the same key back as
     * an int.
     */
    override fun setMigrationVersion(encryptedDataLastBuildVersion: Int) {
        prefs.putValue(MIGRATION_VERSION_KEY, encryptedDataLastBuildVersion)
    }

    fun delete(key: String) {
        // Commits synchronously, as the no-argument delete does when it clears every key.
        prefs.edit(commit = true) {
            remove(key)
        }
    }

}
