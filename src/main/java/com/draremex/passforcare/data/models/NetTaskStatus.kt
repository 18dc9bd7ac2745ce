/*
 * The five states a network task can be in, UNKNOWN included.
 */
package com.draremex.passforcare.data.models

enum class NetTaskStatus {
    READY,
    STARTED,
    DONE,
    DELETED,
    UNKNOWN
}
