/*
 * A Room row in table ppeStockLevels, keyed by an integer id. It holds office and user PPE stock
 * snapshots plus the last online update time.
 */
package com.draremex.passsystem.clean.data.entity.ppe

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "ppeStockLevels")
data class PpeStockLevels(
    @PrimaryKey
    var id: Int,
    var officePpeStock: PpeStock? = null,
    var userPpeStock: PpeStock? = null,
    val lastOnlineUpdateTime: DateTime?
)
