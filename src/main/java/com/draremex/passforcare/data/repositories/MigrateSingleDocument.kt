/*
 * Updates one stored document's flags for its owner and, when the document's data starts with an
 * opening brace, passes that data to updateFileName. Returns the bid on success, or "--ERROR--"
 * when any exception is caught.
 */
package com.draremex.passforcare.data.repositories

import android.database.sqlite.SQLiteBlobTooBigException
import kotlinx.coroutines.CoroutineScope
import mappers.DocumentOwnerTypeMapper

suspend fun RepositoryDocuments.migrateSingleDocument(scope: CoroutineScope, bid: String, owner: String, ownerBid: String): String {
    // The log tag is the runtime class name of the passed scope.
    val classFunctionIdentifier = scope::class.java.name

    try {
        val updatedDocument = databaseDocument.updateFlags(
            bid,
            DocumentOwnerTypeMapper.toDocumentOwnerType(owner),
            ownerBid, true)

        val data = updatedDocument?.data

        if (data != null) {
            if (data.startsWith("{")) {
                databaseDocument.updateFileName(updatedDocument.uuid, data)
            }
        }
        return bid
    } catch (e: SQLiteBlobTooBigException) {
        logger.logWarning(classFunctionIdentifier, "Document $bid is too big to migrate")
        return "--ERROR--"
    } catch (e: Exception) {
        logger.logInfo(classFunctionIdentifier, "Error migrating document $bid: ${e.message}")
        return "--ERROR--"
    }
}
