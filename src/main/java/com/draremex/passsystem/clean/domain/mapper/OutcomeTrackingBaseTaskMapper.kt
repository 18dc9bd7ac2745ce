/*
 * Turns stored outcome-tracking task JSON into an OutcomeTrackingTaskModel, and turns an ad-hoc
 * task item plus a chosen statement into an OutcomeTrackingUploadModel. Reading runs from
 * transformTaskEntity through getSafeJson from the base mapper, then parses the same text twice:
 * once for the top-level outcomes list and once for the optional result object with its own
 * outcomes. Building an upload goes through safeTransformToUploadModel, which needs a non-null
 * statement and a non-empty outcome list. Both paths log and return null on
 * IllegalArgumentException; other exceptions thrown outside the string parse in getTaskResult
 * reach the caller.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.Outcome
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskResultModel
import com.draremex.passsystem.clean.domain.model.ResultOutcome
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.upload.OutcomeTrackingUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TrackingOutcomeItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.mapping.DateTimeUtils
import app.mapping.DateTimeUtils.now2
import org.json.JSONObject
import java.util.UUID

class OutcomeTrackingBaseTaskMapper: BaseTaskMapper() {

    /**
     * Reads the top-level outcomes array; a missing key or a value that is not an array gives an
     * empty list, and the anonymous TypeToken subclass keeps the List<Outcome> element type that
     * erasure would otherwise hide from Gson.
     */
    private fun createOutcomes(dataSource: String): List<Outcome> {
        val source = JSONObject(dataSource)

        val outcomes = source.optJSONArray("outcomes")

        if (outcomes != null) {
            val type = object: TypeToken<List<Outcome>>() {}.type
            val outcomes = Gson().fromJson<List<Outcome>>(outcomes.toString(), type)
            // Gson's return value is platform-typed and may be null, hence the elvis fallback.
            return outcomes ?: emptyList()
        }

        return emptyList()
    }

    /**
     * Same parse as createOutcomes, but on the already parsed result object and into ResultOutcome
     * items, so the key outcomes is read at two levels with different target types.
     */
    private fun createResultStatements(dataSource: JSONObject): List<ResultOutcome> {
        val outcomes = dataSource.optJSONArray("outcomes")

        if (outcomes != null) {
            val type = object: TypeToken<List<ResultOutcome>>() {}.type
            val resultOutcome = Gson().fromJson<List<ResultOutcome>>(outcomes.toString(), type)
            return resultOutcome ?: emptyList()
        }

        return emptyList()
    }

    /**
     * Accepts the result either as a nested object or as a string holding JSON, and returns null
     * when neither gives an object.
     */
    private fun getTaskResult(taskSourceJson: String): OutcomeTrackingTaskResultModel? {
        val source = JSONObject(taskSourceJson)

        var result = source.optJSONObject("result")

        // The result may also come as a JSON string.
        if (result == null) {
            try {
                // When the key is absent or its text is not a JSON object, the parse throws, the
                // exception is logged and result stays null, so the method returns null.
                result = source.optString("result").let { JSONObject(it) }
            } catch (e: Exception) {
                logInvalidTask(klass = OutcomeTrackingBaseTaskMapper::class.java, e = e)
            }
        }

        if (result != null) {
            val carerId = result.optString("careworkerId")
            val carerBid = result.optString("careworkerBid")
            val carerDisplay = result.optString("careworkerDisplay")
            val outcomes = createResultStatements(dataSource = result)

            return OutcomeTrackingTaskResultModel(
                careworkerId = carerId,
                careworkerBid = carerBid,
                careworkerDisplay = carerDisplay,
                outcomes = outcomes
            )
        }

        return null
    }

    private fun safeTransformTaskEntity(entity: TaskEntity): OutcomeTrackingTaskModel? {
        try {
            val safeSourceJson = getSafeJson(entity.json)

            // Both parses work on the text from getSafeJson; only IllegalArgumentException is
            // caught below.
            val result = getTaskResult(taskSourceJson = safeSourceJson)
            val outcomes = createOutcomes(safeSourceJson)

            return OutcomeTrackingTaskModel(
                entity,
                outcomes,
                result
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(klass = OutcomeTrackingBaseTaskMapper::class.java, e = e)
            return null
        }
    }

    private fun safeTransformToUploadModel(
        taskItem: AdHocTaskItem,
        statement: Statement?
    ): OutcomeTrackingUploadModel? {

        // Without a statement there is no score or statement name to upload, so no model is built.
        if (statement == null) {
            return null
        }

        return try {

            // A missing start falls back to the current time; end is always the moment of mapping.
            val localStart = taskItem.start ?: now2()
            // A fresh id on each call, so mapping the same item twice gives two models with
            // different ids.
            val uniqueId = UUID.randomUUID().toString()

            // Only the first outcome is used: outcomes [A(bid b1, name Pain), B] with a statement
            // scored 3 give one TrackingOutcomeItem for b1 and Pain with score 3, and B is
            // dropped.
            val outcomeId = taskItem.outcomes?.firstOrNull()?.outcomeBid
            val outcomeName = taskItem.outcomes?.firstOrNull()?.name ?: ""

            val note = taskItem.notes ?: ""

            val trackingOutcomes = mutableListOf<TrackingOutcomeItem>()

            // If the first outcome has no bid this list stays empty, yet the model below is still
            // built because the item's outcome list is not empty.
            if (outcomeId != null) {
                trackingOutcomes += TrackingOutcomeItem(
                    notes = note,
                    outcomeBid = outcomeId,
                    outcomeDisplay = outcomeName,
                    score = statement.score,
                    statement = statement.name
                )
            }

            // Null or empty outcomes give no upload model even when the rest of the item is
            // filled in.
            if (!taskItem.outcomes.isNullOrEmpty()) {
                // The item's notes pass through unchanged here and may be null, while the tracking
                // item above gets an empty string for null notes.
                OutcomeTrackingUploadModel(
                    id = uniqueId,
                    type = taskItem.taskType.serializedName,
                    notes = taskItem.notes,
                    start = DateTimeUtils.formatLocalDateTime(localStart),
                    end = DateTimeUtils.formatLocalDateTime(now2()),
                    customerBid = taskItem.customerBid,
                    careplanVersion = taskItem.carePlanVersion,
                    taskBid = taskItem.bid,
                    outcomes = trackingOutcomes,
                    displayName = taskItem.displayName
                )
            } else null

        } catch (e: IllegalArgumentException) {
            logInvalidTask(klass = OutcomeTrackingBaseTaskMapper::class.java, e)
            null
        }
    }

    /**
     * Delegates to safeTransformTaskEntity, so a null return means an IllegalArgumentException was
     * caught and logged.
     */
    fun transformTaskEntity(entity: TaskEntity): OutcomeTrackingTaskModel? {
        return safeTransformTaskEntity(entity)
    }

    /**
     * Returns null when the statement is null, when the item has no outcomes, or when building the
     * model throws IllegalArgumentException.
     */
    fun transformToUploadModel(
        taskItem: AdHocTaskItem,
        statement: Statement?
    ): OutcomeTrackingUploadModel? {
        return safeTransformToUploadModel(taskItem, statement)
    }

}
