/*
 * Converts PPE stock between domain and network shapes in both directions. Outgoing request data
 * turns each supply into a label and count, and incoming stock turns items back into named
 * supplies together with the last-update time.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetPpeStock
import com.draremex.passforcare.data.models.NetPpeStockRequestData
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeStockRequestData
import com.draremex.passforcare.domain.entities.PpeSupply

/**
 * displayName becomes label and amount becomes count. List order is kept, so two supplies produce
 * two items in the same order.
 */
fun PpeStockRequestData.toNetPpeStockRequestData() = NetPpeStockRequestData(
    items = this.ppeSupplies.map {
        NetPpeStockRequestData.NetPpeSupplyItem(
            label = it.displayName,
            count = it.amount
        )
    }
)

/**
 * Reverses the outgoing mapping, reading label into displayName and copying count and
 * lastUpdatedAt directly.
 */
fun NetPpeStock.toPpeStock(): PpeStock {
    return PpeStock(
        lastUpdatedAt = this.lastUpdatedAt,
        supplies = this.items.map { ppeSupplyItem ->
            PpeSupply(
                displayName = ppeSupplyItem.label,
                count = ppeSupplyItem.count
            )
        }
    )
}
