/*
 * A preference store that can copy entries from other SharedPreferences and keeps an integer
 * migration version.
 */
package com.draremex.passsystem.clean.domain.repository

import android.content.SharedPreferences

interface BasePreferencesInterface {
    fun copyFrom(other: SharedPreferences)
    fun getMigrationVersion(): Int
    fun setMigrationVersion(encryptedDataLastBuildVersion: Int)
}
