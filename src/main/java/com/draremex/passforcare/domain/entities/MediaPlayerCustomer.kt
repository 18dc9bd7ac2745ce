package com.draremex.passforcare.domain.entities

import java.io.Serializable

data class MediaPlayerCustomer(
    val customerBid: String,
    val firstName: String? = null,
    val surname: String? = null,
    val nickname: String? = null,
    val photoKey: String? = null,
) : Serializable {
    /**
     * Passes the nullable name parts in first name, surname, nickname order.
     */
    fun displayName(): String = joinNames(firstName, surname, nickname)
}

/**
 * Missing names become "", and a nickname adds " (Annie)", as the customer header shows them.
 */
private fun joinNames(firstName: String?, surname: String?, nickname: String?): String =
    "${firstName ?: ""} ${surname ?: ""}" + if (!nickname.isNullOrEmpty()) " ($nickname)" else ""
