/*
 * Holds the version number and file name constants for the cpm database.
 */
package com.draremex.passsystem.clean.data.repository.localStorage.db

object CpmDatabase {
    const val VERSION = 1
    const val NAME = "cpm"
}
