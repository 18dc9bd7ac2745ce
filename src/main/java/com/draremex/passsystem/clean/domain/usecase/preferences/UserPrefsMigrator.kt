/*
 * Adds no logic of its own: it hands the user preferences, the key "user.user_details" and the
 * logger to BaseDBPrefsMigrator, which does the work.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferencesFromDB
import com.draremex.passsystem.shared.application.Logger

class UserPrefsMigrator(userPreferencesFromDB: UserPreferencesFromDB, logger: Logger) : BaseDBPrefsMigrator(userPreferencesFromDB, "user.user_details", logger) {

}
