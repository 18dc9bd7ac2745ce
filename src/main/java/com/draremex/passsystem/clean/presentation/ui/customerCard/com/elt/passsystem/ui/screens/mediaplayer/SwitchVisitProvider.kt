/*
 * Supplies Compose previews with one sample list of five SwitchVisitItems, all copied from a
 * single template item: two renamed variants of the base visit, an unscheduled visit with a
 * shorter from text and no warning, one with hasWarning set, and one with hasCurrentCustomer set.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mediaplayer

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

class SwitchVisitProvider : PreviewParameterProvider<List<SwitchVisitItem>> {
    private val visitName = "Morning Breakfast"

    /**
     * This is a getter rather than an initialiser, so the list is rebuilt on every access and
     * reads item only after the constructor has assigned it, even though item is declared below.
     */
    override val values: Sequence<List<SwitchVisitItem>>
        get() =
            sequenceOf(
                listOf(
                    "- Support",
                    "- Lead",
                )
                    .map {
                        // Each suffix yields a copy with a name such as "Morning Breakfast -
                        // Support".
                        item.copy(
                            name = "$visitName $it",
                        )
                            .apply { customerName = "Mickey Mouse (Mickster)" }
                    }.toMutableList()
                    .apply {
                        add(
                            item.copy(
                                name = "Unscheduled Visit",
                                from = "30/01/2024 08:00",
                                hasWarning = false,
                            )
                                .apply { customerName = "Donald Duck" },
                        )
                        // Only hasWarning changes here, so this row keeps the template's name and
                        // time range.
                        add(
                            item.copy(
                                hasWarning = true,
                            )
                                .apply { customerName = "Donald Duck" },
                        )
                        add(
                            item.copy(
                                hasCurrentCustomer = true,
                            )
                                .apply { customerName = "Montgomery Burns" },
                        )
                    },
            )

    private val item =
        SwitchVisitItem(
            customerId = "mickeymouse",
            hash = "visitId",
            name = visitName,
            from = "30/01/2024 08:00 - 30/01/2024 12:30 (4h 30m)",
        )
            .apply {
                customerName = "Mickey Mouse (Mickster)"
                profileImage = EntityProfileImage.None
            }
}
