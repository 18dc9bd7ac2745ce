/*
 * Declares a repository that sets itself up through initDb, can report whether an update
 * succeeded, and runs SQL queries that each return one QueryResult.
 */
package com.draremex.passsystem.clean.domain.repository

interface DmdRepositoryInterface {
    suspend fun initDb()
    suspend fun hasBeenSuccessfullyUpdated(): Boolean
    suspend fun executeSqlQuery(sqlQuery: String?): QueryResult
    /**
     * Retrieved carries a string value and Error carries the thrown cause, while Rejected carries
     * no data.
     */
    sealed class QueryResult {
        class Retrieved(val value: String) : QueryResult()
        class Error(val throwable: Throwable) : QueryResult()
        object Rejected : QueryResult()
    }

    fun clear()
}
