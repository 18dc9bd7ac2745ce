/*
 * Room row holding a customer's care plan as raw JSON, keyed by customer UUID; getOutcomeMappings
 * parses that JSON into CarePlanOutcomes on demand with a supplied Gson.
 */
package com.draremex.passsystem.clean.data.entity.cpm

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

@Entity(tableName = "cpm")
data class CarePlanEntity(
    @PrimaryKey(autoGenerate = false)
    val customerUuid: String,
    val customerBid: String?,
    val etag: String? = null,
    val json: String?,
    val careplanReviewDate: String?,
) {
    fun getOutcomeMappings(gson: Gson): CarePlanOutcomes? {
        return if (json.isNullOrBlank()) null else {
            try {
                gson.fromJson(json, CarePlanOutcomes::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

}
