/*
 * Holds an optional customer name and WeltaLiaMethod, both null unless given.
 */
package app.weltaLia.compose

import com.draremex.passforcare.domain.entities.WeltaLiaInfo

internal data class LeadSupportDialogInfo(
    val customerName: String? = null,
    val weltaLiaMethod: WeltaLiaInfo.WeltaLiaMethod? = null
)
