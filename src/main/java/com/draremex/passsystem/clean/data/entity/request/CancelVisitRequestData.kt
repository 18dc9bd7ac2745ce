/*
 * Wraps the UUID transaction ID sent with a visit cancellation.
 */
package com.draremex.passsystem.clean.data.entity.request

import java.util.UUID

data class CancelVisitRequestData(
    val txId: UUID
)
