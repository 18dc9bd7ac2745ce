package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.db.DaoProvider
import functions.OneArgFunction

class DatabaseQueryExecutor constructor(
    private val passforcareDatabase: DaoProvider,
) : DatabaseQuery {



    /**
     * Hands the function to runInTransaction and returns its result as Any.
     */
    override suspend fun execute(sql: OneArgFunction): Any {
        return passforcareDatabase.runInTransaction(sql)
    }


}
