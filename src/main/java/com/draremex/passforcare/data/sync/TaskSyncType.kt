/*
 * Names the kinds of task sync, each paired with the string held in value.
 */
package com.draremex.passforcare.data.sync

enum class TaskSyncType(val value: String) {
    FULL("full"),
    PARTIAL ("partial"),
    CUSTOMER_UPDATED ("customer_updated"),
    FORCED_ONLINE_LOGIN ("forced_online_login"),
    FINISHED_VISIT_WITH_DUPLICATE("finished_visit_with_duplicate"),
    OFFICE_CHANGE("change_office")
}
