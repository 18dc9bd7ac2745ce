package com.draremex.passsystem.clean.data.entity.ppe

import org.joda.time.DateTime
import java.io.Serializable

/**
 * A stock snapshot; supplies stays null when none were sent.
 */
data class PpeStock(
    val lastUpdatedAt: DateTime?,
    val supplies: List<PpeSupplyItem>?
) : Serializable
