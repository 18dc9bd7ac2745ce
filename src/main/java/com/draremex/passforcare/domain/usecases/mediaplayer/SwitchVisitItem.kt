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
    /** True once the visit has been started (tagged in), i.e. it has a visit id. */
    val isTagInDone: Boolean = false,
    @Transient
    val image: EntityProfileImage = EntityProfileImage.None
) : Serializable
