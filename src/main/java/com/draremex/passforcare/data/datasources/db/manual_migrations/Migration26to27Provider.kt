/*
 * Holds one shared Migration26to27 instance, created when this object initialises.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

object Migration26to27Provider {
    val migration26to27 = Migration26to27()

}
