/*
 * Holds one shared Migration23to24 instance, created when this object initialises.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

object Migration23to24Provider {
    val migration23to24 = Migration23to24()

}
