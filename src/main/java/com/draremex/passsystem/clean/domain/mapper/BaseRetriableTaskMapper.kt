/*
 * Stores and reads retry attempts kept in an attempts array inside task JSON. addAttemptToJson
 * appends one attempt to a given object, while getTaskAttempts parses the array back and drops
 * entries explicitly marked unconfirmed. The string overloads parse raw JSON first, and hasRetries
 * reports whether any kept attempt exists.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.utils.getOrDefault
import com.draremex.passsystem.clean.data.utils.nullableBoolean
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.utils.isNotNullOrEmpty

import org.json.JSONArray
import org.json.JSONObject

open class BaseRetriableTaskMapper : BaseTaskMapper()
{
    fun addAttemptToJson(obj: JSONObject, attempt: Attempt): JSONObject {
        // Reuses an existing array so attempts accumulate; when the key is missing or is not an
        // array, a fresh one is started.
        val attempts = obj.optJSONArray(ATTEMPTS) ?: JSONArray()

        // The isConfirmed flag is never written, so a newly added attempt reads back as confirmed.
        var newAttempt = JSONObject()
        newAttempt.put(DATE, attempt.date)
        newAttempt.put(CAREWORKER_ID, attempt.careworkerId)
        newAttempt.put(CAREWORKER_BID, attempt.careworkerBid)
        newAttempt.put(CAREWORKER_DISPLAY, attempt.careworkerDisplay)

        attempt.notes?.let {
            newAttempt.put(NOTES, it)
        }

        attempts.put(newAttempt)

        // The passed object is changed in place and returned.
        obj.put(ATTEMPTS, attempts)
        return obj
    }

    /**
     * Skips attempts thats have been intentionally removed (isConfirmed == false)
     */
    open fun getTaskAttempts(json: JSONObject): List<Attempt>? {
        // A missing array gives null, while an empty array gives an empty list.
        json.optJSONArray(ATTEMPTS)?.let {
            val result = arrayListOf<Attempt>()
            for(i in 0 until it.length()) {
                val jsonObj = it.optJSONObject(i)!!
                val isConfirmed = jsonObj.nullableBoolean(IS_CONFIRMED)
                    .let {
                        // Only an explicit false drops an entry; a missing flag keeps it with
                        // isConfirmed true, so [{isConfirmed:false},{date:...}] yields one
                        // attempt.
                        if (it == false) null
                        else Attempt(
                            date = jsonObj.getOrDefault(DATE),
                            careworkerId = jsonObj.getOrDefault(CAREWORKER_ID),
                            careworkerBid = jsonObj.getOrDefault(CAREWORKER_BID),
                            notes = jsonObj.nullableString(NOTES),
                            careworkerDisplay = jsonObj.getOrDefault(CAREWORKER_DISPLAY),
                            isConfirmed = it != false
                        )
                    }
                isConfirmed?.let { result.add(it) }
            }
            return result
        }
        return null
    }

    fun hasRetries(json: String?): Boolean {
        val attempts = getTaskAttempts(json)
        return attempts.isNotNullOrEmpty()
    }

    fun getTaskAttempts(json: String?): List<Attempt>? {
        return getTaskAttempts(JSONObject(getSafeJson(json)))
    }

    companion object {
        const val ATTEMPTS = "attempts"
        const val DATE = "date"
        const val CAREWORKER_ID = "careworkerId"
        const val CAREWORKER_BID = "careworkerBid"
        const val CAREWORKER_DISPLAY = "careworkerDisplay"
        const val NOTES = "notes"
        const val IS_CONFIRMED = "isConfirmed"
    }
}
