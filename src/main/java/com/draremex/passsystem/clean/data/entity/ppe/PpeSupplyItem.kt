/*
 * One named supply line whose amount can be changed and may be null.
 */
package com.draremex.passsystem.clean.data.entity.ppe

import java.io.Serializable

data class PpeSupplyItem(
    val displayName: String,
    var amount: Int?
) : Serializable
