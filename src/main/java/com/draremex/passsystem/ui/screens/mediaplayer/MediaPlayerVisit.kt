/*
 * Holds one visit's media player content with its customer detail flows and an optional switch
 * item, and can be serialized.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import com.draremex.passforcare.domain.entities.EntityMediaPlayerContent
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem
import com.draremex.passsystem.ui.screens.customer.CustomerDetailsFlows
import java.io.Serializable

/**
 * The flows field is transient, so Java serialization skips it and a deserialized copy holds null
 * there.
 */
data class MediaPlayerVisit(
    val content: EntityMediaPlayerContent,
    @Transient val customerDetailsFlows: CustomerDetailsFlows?,
    val switchVisitItem: SwitchVisitItem?
) : Serializable {
    /** The same content, under the name the customer card reads. */
    val entityMediaPlayerContent: EntityMediaPlayerContent get() = content
}
