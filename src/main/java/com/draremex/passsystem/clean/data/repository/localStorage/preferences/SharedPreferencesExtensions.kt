package com.draremex.passsystem.clean.data.repository.localStorage.preferences

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Stores value under key with the setter of its type; null removes the key. Any other type
 * throws IllegalArgumentException.
 */
fun SharedPreferences.putValue(key: String, value: Any?) {
    edit {
        @Suppress("UNCHECKED_CAST")
        when (value) {
            null -> remove(key)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            is Set<*> -> putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
    }
}
