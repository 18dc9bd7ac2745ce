package com.draremex.passforcare.domain.usecases.mediaplayer

import com.draremex.passforcare.domain.entities.EntityProfileImage
import java.io.Serializable

data class SwitchVisitItem(
    val customerBid: String,
    val visitId: String? = null,
    val visitName: String?,
    val associatedVisitId: String? = null,
    val visitTimings: String?,
    val showBookingWarning: Boolean = false,
    val isCurrentCustomer: Boolean = false,
    val customerName: String = "",
    @Transient
    val image: EntityProfileImage = EntityProfileImage.None
) : Serializable
