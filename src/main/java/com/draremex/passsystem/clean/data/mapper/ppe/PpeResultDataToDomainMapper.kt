/*
 * Builds a PpeResult from a JSON response body that holds a careworker stock and an office stock.
 * The value under each stock key is read as a string and parsed a second time as its own JSON
 * object, and only then are its lastUpdatedAt and items read. The body is parsed separately for
 * each of the two stocks.
 */
package com.draremex.passsystem.clean.data.mapper.ppe

import com.draremex.passforcare.domain.entities.PpeStock
import com.draremex.passforcare.domain.entities.PpeSupply
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.data.utils.nullableInt
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.ppe.PpeResult

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class PpeResultDataToDomainMapper {

    fun map(response: Response<String>): PpeResult {
        return PpeResult(
            userPpeStock = getUserPpeStock(response),
            officePpeStock = getOfficePpeStock(response)
        )
    }

    internal fun getUserPpeStock(response: Response<String>): PpeStock? {
        // A null body gives no stock. A body that is not a JSON object makes the JSONObject
        // constructor throw JSONException, which is not caught here.
        val json = response.body()?.let {
            JSONObject(it)
        } ?: return null
        return getPpeStock(jsonObj = json, key = "_careworkerPpeStock")
    }

    internal fun getOfficePpeStock(response: Response<String>): PpeStock? {
        val json = response.body()?.let {
            JSONObject(it)
        } ?: return null
        return getPpeStock(jsonObj = json, key = "_officePpeStock")
    }

    fun getPpeStock(jsonObj: JSONObject, key: String): PpeStock? {
        val ppeStock = jsonObj.nullableString(key)?.let {
            JSONObject(it)
        }
        // If the key is absent, the stock is null. If the key is present but the stock has no
        // items array, the stock has an empty supply list.
        if (ppeStock != null) {
            return PpeStock(
                lastUpdatedAt = ppeStock.nullableDateTime("lastUpdatedAt"),
                supplies = getPpeSupplies(suppliesObj = ppeStock.optJSONArray("items"))
                    ?: emptyList()
            )
        }
        return null
    }

    /**
     * A null array gives null, and an empty array gives an empty list. Each item must have a
     * label, or getString throws JSONException; count may be absent and is then null.
     */
    fun getPpeSupplies(suppliesObj: JSONArray?): List<PpeSupply>? {
        return suppliesObj?.let { al ->
            (0 until al.length()).map {
                val obj = al.optJSONObject(it)
                PpeSupply(
                    displayName = obj.getString("label"),
                    count = obj.nullableInt("count")
                )
            }
        }
    }
}
