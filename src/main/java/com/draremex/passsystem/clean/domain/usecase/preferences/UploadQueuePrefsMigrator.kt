/*
 * Adds no logic of its own: it hands the upload-queue preferences, the key "keep.upload_queue" and
 * the logger to BaseDBPrefsMigrator, which does the work.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UploadQeuePreferencesFromDB
import com.draremex.passsystem.shared.application.Logger

class UploadQueuePrefsMigrator(uploadQueuePreferencesFromDB: UploadQeuePreferencesFromDB, logger: Logger) :
    BaseDBPrefsMigrator(uploadQueuePreferencesFromDB, "keep.upload_queue", logger) {
}
