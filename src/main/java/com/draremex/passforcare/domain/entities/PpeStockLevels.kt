/*
 * Groups an office stock and a user stock, either of which may be absent, under a mutable id with
 * a nullable last online update time.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class PpeStockLevels(
    var id: Int,
    var officePpeStock: PpeStock? = null,
    var userPpeStock: PpeStock? = null,
    val lastOnlineUpdateTime: DateTime?
)
