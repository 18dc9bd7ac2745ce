/*
 * Parameterless exception whose fixed message reports an item not found in the database.
 */
package com.draremex.passforcare.domain.repositories

class MissingFromDatabaseException : Exception("Could not find in database")
