/*
 * Contract for a Joda-Time expiry moment that can be checked and reset.
 */
package com.draremex.passforcare.data.datasources

import org.joda.time.DateTime

interface ExpiryTracker {
    fun getExpiry(): DateTime
    fun isExpired(): Boolean
    fun getTtl(): Long
    fun reset()
}
