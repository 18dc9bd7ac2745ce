package com.draremex.passsystem.shared.application.migrations

/**
 * A one-off data migration run when upgrading from an older app version.
 */
interface Migration {
    fun performMigration()

    fun hasMigrationToApply(fromVersion: Int): Boolean
}
