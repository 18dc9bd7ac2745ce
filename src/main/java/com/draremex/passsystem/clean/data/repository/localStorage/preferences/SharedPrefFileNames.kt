/*
 * Holds top-level constants for SharedPreferences file names, which code can use without going
 * through a class companion.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.preferences

const val SETTINGS_PREFERENCES_FILE_NAME = "user.settings.not_encrypted"

const val ANALYTICS_PREFERENCES_FILE_NAME = "user.analytics.not_encrypted"

const val SYNC_ETAG_PREFERENCES_FILE_NAME = "user.sync_etags.not_encrypted"
