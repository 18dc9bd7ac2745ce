/*
 * Five task states: ready, started, done, deleted and unknown.
 */
package com.draremex.passforcare.data.models

enum class TaskStatus {
    READY,
    STARTED,
    DONE,
    DELETED,
    UNKNOWN
}
