/*
 * Serialises PPE supplies into a request body shaped like {"items":[{"label":…,"count":…}]}; an
 * empty list gives {"items":[]}.
 */
package com.draremex.passsystem.clean.data.mapper.ppe

import com.draremex.passforcare.domain.entities.PpeSupply

import org.json.JSONArray
import org.json.JSONObject

internal class PpeStockToPpeStockRequestBodyMapper {

    fun map(ppeSupplies: List<PpeSupply>): String {
        val json = JSONObject()
        json.putOpt("items", mapItems(ppeSupplies))
        return json.toString()
    }

    fun mapItems(ppeSupplies: List<PpeSupply>): JSONArray {
        val items = JSONArray()
        for (ppeSupply in ppeSupplies) {
            val item = JSONObject()
            item.putOpt("label", ppeSupply.displayName)
            // putOpt adds nothing for a null value, so a supply without a count is sent without a
            // count key.
            item.putOpt("count", ppeSupply.count)
            items.put(item)
        }
        return items
    }
}
