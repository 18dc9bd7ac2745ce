/*
 * Runs one update through the DAO's shared prepared statement, binding the tasks as Gson JSON and
 * the task id, inside a transaction.
 */
package com.draremex.passforcare.data.datasources.db

import java.util.ArrayList
import java.util.concurrent.Callable

class SupportingDataUpdateCallable(
    private val database: CustomerDaoImpl,
    val tasks: ArrayList<*>,
    val taskId: String
): Callable<Unit> {
    override fun call() {

        val sharedStatement = database.sharedStatement
        val db = database.database
        // The statement is released in the outer finally, so it returns to the DAO even if the
        // update or transaction fails.
        val _stmt = sharedStatement.acquire()
        val json = database.converters.gson.toJson(tasks)
        _stmt.bindString(1, json)
        _stmt.bindString(2, taskId)
        try {
            db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            sharedStatement.release(_stmt)
        }
    }
}
