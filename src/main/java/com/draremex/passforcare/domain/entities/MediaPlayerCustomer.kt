package com.draremex.passforcare.domain.entities

import names.joinNames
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
