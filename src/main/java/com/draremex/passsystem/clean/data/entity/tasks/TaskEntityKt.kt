/*
 * Reads values from a task's raw JSON payload: a legacy base64 body map under the top-level
 * bodymap key, and the careworker bid under result, which decides whether the current careworker
 * leads the visit. The legacy body map can be rewrapped as BodyMapsData JSON holding at most one
 * image.
 */
@file:JvmName("TaskEntityKt")

package com.draremex.passsystem.clean.data.entity.tasks

import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper

import org.json.JSONException
import org.json.JSONObject

fun TaskEntity.getLegacyBodyMapBase64(): String? = getLegacyBodyMapBase64Value()

/**
 * A blank or whitespace-only value counts as absent here, though getLegacyBodyMapBase64 still
 * returns it.
 */
fun TaskEntity.hasLegacyBodyMap(): Boolean = getLegacyBodyMapBase64Value().isNullOrBlank().not()

/**
 * Falls back to JSON for an empty list when there is no legacy entry or its serialisation yields
 * null.
 */
fun TaskEntity.createBodyMapsDataFromLegacyBodyMap(): String {
    val legacyBodyMapBase64 = getLegacyBodyMapBase64()
    if (legacyBodyMapBase64 != null) {
        val createBodyMap = BodyMapsMapper.BodyMapsData(listOf(legacyBodyMapBase64), null)
        createBodyMap.toJson()?.let { return it }
    }
    val data = BodyMapsMapper.BodyMapsData(listOf(), null)
    return data.toJson()
}

/**
 * Unlike the body-map lookup, a malformed payload throws JSONException here instead of returning
 * null.
 */
fun TaskEntity.getCareworkerBid(): String? {
    if (this.json == null) {
        return null
    }

    if (!JSONObject(json).has("result")) {
        return null
    }

    val result = JSONObject(json).getJSONObject("result")
    if (result.has("careworkerBid")) {
        return result.getString("careworkerBid")
    }

    return null
}

/**
 * For example, with both bids "A" and no leadVisitInfo the result is false, and a result object
 * without careworkerBid makes getString throw.
 */
fun TaskEntity.isNonLead(currentCareworkerBid: String): Boolean {
    if (this.json == null) {
        return false
    }

    if (!JSONObject(json).has("result")) {
        return false
    }

    val result = JSONObject(json).getJSONObject("result")
    val isNonLead =
        result.getString("careworkerBid") != currentCareworkerBid || result.has("leadVisitInfo")
    return isNonLead
}

/**
 * Parse failures become null, so callers treat malformed JSON like a missing body map.
 */
private fun TaskEntity.getLegacyBodyMapBase64Value(): String? {
    if (this.json == null) {
        return null
    }
    try {
        val json = JSONObject(this.json)
        return if (json.has("bodymap")) {
            json.getString("bodymap")
        } else {
            null
        }
    } catch (e: JSONException) {
        return null
    }
}
