/*
 * Builds a table that turns each ForceFullTaskSyncReason ordinal into a small positive branch
 * number, so code can switch on an int. The table is filled once, when the object is first
 * initialised, and stays the same afterwards. Ordinals with no assignment keep the default 0.
 */
package com.draremex.passforcare.data.sync

import com.draremex.passforcare.domain.datasource.IDataSourceCustomerPreferences.Companion.ForceFullTaskSyncReason

/** Maps each [ForceFullTaskSyncReason] ordinal to the index of its `when` branch. */
object ForceFullTaskSyncReasonMap {
    @JvmField
    val switchMap: IntArray

    init {
        // The size follows the enum's constant count at runtime, so a constant with no line below
        // keeps 0 rather than causing an index error.
        val map = IntArray(ForceFullTaskSyncReason.values().size)
        // Constants missing from the enum at runtime are skipped.
        try {
            // The branch numbers start at 1 so that 0 can mean "no known branch"; NONE gets 1 and
            // OFFICE_CHANGE gets 5.
            map[ForceFullTaskSyncReason.NONE.ordinal] = 1
        } catch (e: NoSuchFieldError) {
        }
        try {
            map[ForceFullTaskSyncReason.CUSTOMER_LIST_CHANGED.ordinal] = 2
        } catch (e: NoSuchFieldError) {
        }
        try {
            map[ForceFullTaskSyncReason.FORCED_ONLINE_LOGIN.ordinal] = 3
        } catch (e: NoSuchFieldError) {
        }
        try {
            map[ForceFullTaskSyncReason.FINISHED_VISIT_WITH_DUPLICATE.ordinal] = 4
        } catch (e: NoSuchFieldError) {
        }
        try {
            map[ForceFullTaskSyncReason.OFFICE_CHANGE.ordinal] = 5
        } catch (e: NoSuchFieldError) {
        }
        // The field is assigned only after every entry is written, so readers never see a
        // half-filled table.
        switchMap = map
    }
}
