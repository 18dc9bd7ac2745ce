/*
 * Lists five task status values as a plain enum.
 */
package com.draremex.passsystem.clean.domain.model

enum class TaskStatus {
    READY,
    STARTED,
    DONE,
    DELETED,
    UNKNOWN
}
