/*
 * Maps an exact name to VisitCheckMode; unmatched names print the trace and give MANUAL.
 */
@file:JvmName("VisitCheckModeKt")

package com.draremex.passsystem.clean.domain.model.task

fun String.toVisitCheckMode() = try {
    VisitCheckMode.valueOf(this)
} catch (iae: IllegalArgumentException) {
    iae.printStackTrace()
    VisitCheckMode.MANUAL
}
