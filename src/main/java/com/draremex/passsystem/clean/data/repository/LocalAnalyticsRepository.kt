/*
 * Stores a single analytics flag, whether the app is in its first run after login, in
 * AnalyticsPreferences.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.AnalyticsPreferences
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface

class LocalAnalyticsRepository(
    private val analyticsPreferences: AnalyticsPreferences
) : LocalAnalyticsRepositoryInterface {

    companion object {
        const val FIRST_AFTER_LOGIN = "FIRST_AFTER_LOGIN"
    }

    /**
     * The getter always reads preferences with a default of true, so the backing field is never
     * returned; the setter writes preferences first.
     */
    override var firstAfterLogin: Boolean = true
        get() = analyticsPreferences.getBoolean(FIRST_AFTER_LOGIN, true)
        set(value) {
            analyticsPreferences.insert(FIRST_AFTER_LOGIN, value)
            field = value
        }
}
