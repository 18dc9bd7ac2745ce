/*
 * Holds the version number and name constants for PASS_SYSTEM_DB.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db

object PassSystemDatabase {
    const val VERSION = 10
    const val NAME = "PASS_SYSTEM_DB"
}
