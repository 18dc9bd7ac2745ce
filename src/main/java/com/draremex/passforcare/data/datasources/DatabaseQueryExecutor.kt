package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider

class DatabaseQueryExecutor constructor(
    private val passforcareDatabase: DaoProvider,
) : DatabaseQuery {



    /**
     * Hands the block to runInTransaction and returns its result.
     */
    override suspend fun <R> transaction(block: suspend () -> R): R {
        return passforcareDatabase.runInTransaction(block)
    }


}
