/*
 * The state a task result reports, one of three; NetTaskResult.status holds one.
 */
package com.draremex.passforcare.data.models

enum class NetTaskResultStatus {
    READY,
    COMPLETE,
    PARTIAL
}
