/*
 * Converts Waterlow pressure tasks in two directions. A stored TaskEntity becomes a
 * WaterlowPressureTaskModel with a result parsed from its JSON, and a filled WaterlowPressureTask
 * form, with its ad-hoc task item and images, becomes a WaterlowTaskUploadModel. Each public
 * method only delegates to a private worker that catches IllegalArgumentException, logs it through
 * logInvalidTask and returns null, so callers must handle a null model. The mapper keeps no fields
 * of its own, so its methods need no call order.
 */
package com.draremex.passsystem.clean.domain.mapper

import app.mapping.DateTimeUtils.now2
import android.text.TextUtils
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskResultModel
import com.draremex.passsystem.clean.domain.model.forms.WaterlowPressureTask
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.model.upload.WaterlowTaskUploadModel
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import java.util.UUID

class WaterlowBaseTaskMapper : BaseTaskMapper() {

    /**
     * Only IllegalArgumentException is caught here, so one malformed entity yields a logged null
     * instead of ending a batch mapping.
     */
    private fun safeTransformTaskEntity(taskEntity: TaskEntity): WaterlowPressureTaskModel? {
        return try {
            // The entity's raw json goes through getSafeJson before it is parsed.
            val json = getSafeJson(taskEntity.json)
            val result = getWaterlowTaskResult(json)
            WaterlowPressureTaskModel(
                    taskEntity,
                    result
            )
        } catch (e: IllegalArgumentException) {
            logInvalidTask(WaterlowBaseTaskMapper::class.java, e)
            null
        }
    }

    private fun getWaterlowTaskResult(taskSourceJsonStr: String?): WaterlowPressureTaskResultModel? {

        // This parse covers the whole task document; the result part is read from it below.
        val rootObject = JSONObject(taskSourceJsonStr)

        // "result" may be either a nested object or a JSON string
        val resultObj =
                rootObject.optJSONObject("result") ?: try {
                    JSONObject(rootObject.optString("result"))
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
        if (resultObj != null) {

            // Missing plain fields fall back to org.json defaults, such as NaN from optDouble and
            // 0 from optInt, so a result object with no "totalScore" still maps, with a score of
            // 0.
            return WaterlowPressureTaskResultModel(
                    careworkerBid = resultObj.optString("careworkerBid"),
                    careworkerDisplay = resultObj.optString("careworkerDisplay"),
                    bmi = resultObj.optDouble("bmi"),
                    totalScore = resultObj.optInt("totalScore"),
                    currentWeightInKg = resultObj.optDouble("currentWeightInKg"),
                    buildWeightForHeight = getObservationSelectionGroup(resultObj, "buildWeightForHeight"),
                    tissueMalnutrition = getObservationSelectionGroup(resultObj, "tissueMalnutrition"),
                    skinType = getObservationSelectionGroup(resultObj, "skinType"),
                    neurologicalDeficit = getObservationSelectionGroup(resultObj, "neurologicalDeficit"),
                    mobility = getObservationSelectionGroup(resultObj, "mobility"),
                    age = getObservationSelectionGroup(resultObj, "age"),
                    eatingPoorly = getObservationSelectionGroup(resultObj, "eatingPoorly"),
                    majorSurgery = getObservationSelectionGroup(resultObj, "majorSurgery"),
                    continence = getObservationSelectionGroup(resultObj, "continence"),
                    lostWeightRecently = resultObj.optString("lostWeightRecently"),
                    weightLoss = getObservationSelectionGroup(resultObj, "weightLoss"),
                    sex = getObservationSelectionGroup(resultObj, "sex"),
                    outcome = resultObj.optString("outcome")
            )


        }
        // Reached only when no result object could be read, so the task model is built without a
        // result.
        return null


    }

    private fun safeTransformToUploadModel(
            taskItem: AdHocTaskItem,
            launchedTaskModel: WaterlowPressureTask,
            imageUploadModelList: MutableList<ImagesUploadModel>?
    ): WaterlowTaskUploadModel? {
        return try {
            // The pattern has second precision and no zone offset, so both start and end are sent
            // as local wall-clock time.
            val dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

            // An ad-hoc item with no start time falls back to now2(), so its start and end are
            // only moments apart.
            val taskStartTime = taskItem.start ?: now2()

            // Each call makes a fresh random UUID, so mapping the same item twice gives two
            // uploads with different ids. An empty or null bid is sent as null. For the care plan
            // version, a null stays null and 0 also becomes null, while 3 stays 3. Status is
            // always "COMPLETE" and notes are always null. All score and observation fields are
            // copied from the form unchanged.
            WaterlowTaskUploadModel(
                    //Template Fields
                    id = UUID.randomUUID().toString(),
                    type = taskItem.taskType.serializedName,
                    typeName = taskItem.taskType.serializedName,
                    displayName = taskItem.displayName,

                    //Careworker Id
                    taskBid = if (TextUtils.isEmpty(taskItem.bid)) null else taskItem.bid,

                    //Care Plan Id / Version
                    careplanVersion = taskItem.carePlanVersion.takeIf { it != null }.let { if (it == 0) null else taskItem.carePlanVersion },

                    //Customer Id
                    customerBid = taskItem.customerBid,

                    //Values
                    images = imageUploadModelList,

                    //Status
                    status = "COMPLETE",

                    //Time of completion
                    start = taskStartTime.toString(dateTimeFormatter),
                    end = now2().toString(dateTimeFormatter),

                    notes = null,

                    bmi = launchedTaskModel.bmi,

                    totalScore = launchedTaskModel.totalScore,

                    currentWeightInKg = launchedTaskModel.currentWeightInKg,

                    lostWeightRecently = launchedTaskModel.lostWeightRecently,

                    weightLoss = launchedTaskModel.weightLoss,

                    buildWeightForHeight = launchedTaskModel.buildWeightForHeight,

                    tissueMalnutrition = launchedTaskModel.tissueMalnutrition,

                    skinType = launchedTaskModel.skinType,

                    neurologicalDeficit = launchedTaskModel.neurologicalDeficit,

                    mobility = launchedTaskModel.mobility,

                    age = launchedTaskModel.age,

                    eatingPoorly = launchedTaskModel.eatingPoorly,

                    majorSurgery = launchedTaskModel.majorSurgery,

                    continence = launchedTaskModel.continence,

                    sex = launchedTaskModel.sex,

                    outcome = launchedTaskModel.outcome
            )
        } catch (e: IllegalArgumentException) {
            // A failure here is logged and turned into a null upload model, so the caller must
            // check for null before sending.
            logInvalidTask(WaterlowBaseTaskMapper::class.java, e)
            null
        }
    }

    /**
     * Returns null when the entity cannot be mapped.
     */
    fun transformTaskEntity(entity: TaskEntity): WaterlowPressureTaskModel? {
        return safeTransformTaskEntity(entity)
    }

    /**
     * The image list passes through unchanged and may be null.
     */
    fun transformToUploadModel(
            taskItem: AdHocTaskItem,
            model: WaterlowPressureTask,
            imageUploadModelList: MutableList<ImagesUploadModel>?
    ): WaterlowTaskUploadModel? {
        return safeTransformToUploadModel(taskItem, model, imageUploadModelList)
    }
}
