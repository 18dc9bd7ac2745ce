package app.mapping

import com.draremex.passforcare.data.models.NetPpeStock
import com.draremex.passforcare.data.models.NetPpeStockRequestData
import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeStockRequestData
import com.draremex.passforcare.domain.entities.PpeSupply

/**
 * Each supply becomes one network item, in the same order. An empty list gives an empty
 * ppeSupplies.
 */
fun PpeStockRequestData.toNetPpeStockRequestData() = NetPpeStockRequestData(
    ppeSupplies = this.ppeSupplies.map {
        NetPpeStockRequestData.NetPpeSupplyItem(
            displayName = it.displayName,
            amount = it.amount
        )
    }
)

/**
 * lastUpdatedAt is stored as lastUpdateAt, and each item's label and count are copied one to one.
 */
fun NetPpeStock.toPpeStock(): PpeStock {
    return PpeStock(
        lastUpdateAt = this.lastUpdatedAt,
        items = this.items.map { ppeSupplyItem ->
            PpeSupply(
                label = ppeSupplyItem.label,
                count = ppeSupplyItem.count
            )
        }
    )
}
