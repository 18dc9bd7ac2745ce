package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences

class DocumentMetaDataSharedPrefsMigrator(private val documentMetaDataPreferences: DocumentMetaDataPreferences): BaseSharedPrefsMigrator() {

    override fun migrateIfNeeded(context: Context, storedVersion: Int): Result {
        // Values from the "keep.document_metadata" file are copied into documentMetaDataPreferences;
        // storedVersion becomes its recorded migration version.
        return migrateFromSecurePreferencesIfNeeded(context, documentMetaDataPreferences, storedVersion, "keep.document_metadata")
    }

}
