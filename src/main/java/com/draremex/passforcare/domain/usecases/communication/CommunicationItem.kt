/*
 * Holds one message for display; every field except sender may be null.
 */
package com.draremex.passforcare.domain.usecases.communication

import org.joda.time.DateTime

data class CommunicationItem(
    val sender: Sender,
    val senderName: String?,
    val sentTime: DateTime?,
    val content: String?,
)
