/*
 * Rewrites an existing requestQueue row from a queue entry, serializing its request and metadata
 * to JSON with the shared Moshi instance, as the queue insert does.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.PostMetadata
import app.data.DbRequestQueueEntry as NetQueueItem

class RequestQueueUpdateAdapter(private val daoHolder: RequestQueueDaoImpl, impl: PassforcareDatabase_Impl) : EntityDeletionOrUpdateAdapter<NetQueueItem>(impl) {


    /**
     * UPDATE OR ABORT stops the statement and undoes its changes on a constraint violation; if no
     * row has the id, nothing is changed.
     */
    override fun createQuery(): String {
        return "UPDATE OR ABORT `requestQueue` " +
                "SET `id` = ?,`request` = ?,`metaData` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: NetQueueItem) {
        statement.bindString(1, entity.id)
        val x = entity.request
        val moshi = com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory.moshi
        val y = moshi.adapter(com.draremex.passforcare.data.models.NetQueueBasePostRequest::class.java).toJson(x)
        statement.bindString(2, y)
        statement.bindString(3, moshi.adapter(PostMetadata::class.java).toJson(entity.metaData))
        // The id fills both the SET and the WHERE, so the row keeps its id.
        statement.bindString(4, entity.id)
    }
}
