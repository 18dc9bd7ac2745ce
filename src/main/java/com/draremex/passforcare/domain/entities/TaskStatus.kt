/*
 * Enumerates five task states; declaration order sets each constant's ordinal value.
 */
package com.draremex.passforcare.domain.entities

enum class TaskStatus {
    READY,
    STARTED,
    DONE,
    DELETED,
    UNKNOWN
}
