/*
 * Checks that DocumentMetaDataSharedPrefsMigrator copies an entry from the older preferences file
 * into the target preferences.
 */
package com.draremex.passsystem.clean.domain.usecase.preferences

import android.content.Context
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.BasePreferences
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.DocumentMetaDataPreferences
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** On the first start after an upgrade, the document metadata kept in the older secure file is copied over. */
@RunWith(RobolectricTestRunner::class)
class DocumentMetaDataSharedPrefsMigratorTest {
    @Test
    fun copiesDocumentMetadataFile() {
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the entry is stored before the migrator reads it.
        BasePreferences.create(context, "keep.document_metadata").edit().putString("DOC_SIGNATURE_TRACKER_D1", "signed").commit()
        // A separate private file, so the assert reads only what the migrator wrote.
        val target = context.getSharedPreferences("doc_metadata_migration_test", Context.MODE_PRIVATE)
        DocumentMetaDataSharedPrefsMigrator(DocumentMetaDataPreferences(target, Gson())).migrateIfNeeded(context, 300)
        assertEquals("signed", target.getString("DOC_SIGNATURE_TRACKER_D1", null))
    }
}
