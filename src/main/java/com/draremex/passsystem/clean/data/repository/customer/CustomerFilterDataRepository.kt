/*
 * Persists the customer list's filter choices in Preferences: two position integers (status and
 * tag) and three boolean toggles. Every getter reads Preferences on each access, so values survive
 * restarts and always reflect the latest insert. The reset methods write the default value instead
 * of removing the key. Status defaults to the ordinal of StatusType.ACTIVE and tag defaults to the
 * ordinal of TagType.ALL.
 */
package com.draremex.passsystem.clean.data.repository.customer

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.Preferences
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.ui.screens.customer.StatusType
import com.draremex.passsystem.ui.screens.customer.TagType

class CustomerFilterDataRepository(
    private val preferences: Preferences
) : CustomerFilterRepositoryInterface {

    override fun setStatusFilterPosition(position: Int) {
        preferences.insert(KEY_STATUS_FILTER, position)
    }

    override val statusFilterPosition: Int get() {
        // Returns the ACTIVE ordinal until a position has been stored.
        return preferences.getInt(KEY_STATUS_FILTER, DEFAULT_STATUS_FILTER)
    }

    override fun resetStatusFilterPosition() {
        preferences.insert(KEY_STATUS_FILTER, DEFAULT_STATUS_FILTER)
    }

    override fun setTagFilterPosition(position: Int) {
        // The tag filter is stored under the "condition" key, so code that reads
        // KEY_CONDITION_FILTER sees this value.
        preferences.insert(KEY_CONDITION_FILTER, position)
    }

    override val tagFilterPosition: Int get() {
        return preferences.getInt(KEY_CONDITION_FILTER, DEFAULT_CONDITION_FILTER)
    }

    override fun resetTagFilterPosition() {
        preferences.insert(KEY_CONDITION_FILTER, DEFAULT_CONDITION_FILTER)
    }

    override var birthdayFilter: Boolean
        set(checked) {
        preferences.insert(KEY_BIRTHDAY_FILTER, checked)
    }

        get() {
        return preferences.getBoolean(KEY_BIRTHDAY_FILTER)
    }

    override var communicationsFilter: Boolean
        set(checked) {
        preferences.insert(KEY_COMMUNICATIONS_FILTER, checked)
    }

        get() {
        return preferences.getBoolean(KEY_COMMUNICATIONS_FILTER)
    }

    override var locationFilter: Boolean
        set(checked) {
        // The location toggle uses the key KEY_CUSTOMER_GROUP_BY_LOCATION, shared with any other
        // reader of that constant.
        preferences.insert(KEY_CUSTOMER_GROUP_BY_LOCATION, checked)
    }

        get() {
        return preferences.getBoolean(KEY_CUSTOMER_GROUP_BY_LOCATION)
    }

    /**
     * The positions are stored as enum ordinals. Reordering the StatusType or TagType entries
     * changes which filter an already stored number selects.
     */
    companion object {
        const val KEY_STATUS_FILTER = "KEY_CUSTOMER_STATUS_FILTER"
        private val DEFAULT_STATUS_FILTER = StatusType.ACTIVE.ordinal
        const val KEY_CONDITION_FILTER = "KEY_CUSTOMER_CONDITION_FILTER"
        private val DEFAULT_CONDITION_FILTER = TagType.ALL.ordinal
        const val KEY_BIRTHDAY_FILTER = "KEY_CUSTOMER_BIRTHDAY_FILTER"
        const val KEY_COMMUNICATIONS_FILTER = "KEY_CUSTOMER_COMMUNICATIONS_FILTER"
        const val KEY_CUSTOMER_GROUP_BY_LOCATION = "KEY_CUSTOMER_GROUP_BY_LOCATION"
    }
}
