/*
 * Builds the shared task model in one of three ways: from a stored TaskEntity, from an ad hoc item
 * with an optional customer, or back from an Android Parcel. It writes itself to a Parcel in the
 * same field order that the parcel constructor reads. It also offers JSON helpers that subclasses
 * call on the entity's raw JSON text. Most of these helpers parse leniently and turn null or
 * malformed text into an empty object, a null or a zero instead of throwing. Their results feed
 * subclass fields such as attempts, images, observation groups and care plan versions.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.utils.getOrDefault
import com.draremex.passsystem.clean.data.utils.nullableBoolean
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.task.Attempt
import com.draremex.passsystem.clean.domain.model.task.TaskImageModel
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.joda.time.DateTime
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

open class BaseTaskModel : TaskModel, Parcelable {

    /**
     * Resolved lazily through Koin, so the container is only asked for a Logger the first time a
     * helper logs.
     */
    val logger: Logger by KoinJavaComponent.inject(Logger::class.java)

    /**
     * This is a task that has not been stored yet. Its id and customerId are empty, start and end
     * are both the creation instant, and both statuses are UNKNOWN. When customer is null, its
     * building, floor, room and display name become empty strings.
     */
    constructor(item: AdHocTaskItem, customer: CustomerEntity?) {
        id = ""
        type = item.taskType
        displayName = item.displayName ?: ""
        status = TaskStatus.UNKNOWN
        start = DateTime.now()
        end = DateTime.now()
        customerId = ""
        customerBid = item.customerBid ?: ""
        customerDisplay = customer?.let { "${it.firstName} ${it.surname}" } ?: ""
        customerBuilding = customer?.building ?: ""
        customerFloor = customer?.floor ?: ""
        customerRoom = customer?.room ?: ""
        completionStatus = TaskCompletionStatus.UNKNOWN
        visitTaskId = null
    }

    /**
     * requireNotNull throws IllegalArgumentException if the entity's id, taskDisplay, start, end,
     * customerId, customerBid or customerDisplay is null. The building, floor, room and
     * visitTaskId values are copied as given.
     */
    constructor(entity: TaskEntity) {
        id = requireNotNull(entity.id)
        type = entity.type
        status = entity.status
        displayName = requireNotNull(entity.taskDisplay)
        start = requireNotNull(entity.start)
        end = requireNotNull(entity.end)
        customerId = requireNotNull(entity.customerId)
        customerBid = requireNotNull(entity.customerBid)
        customerDisplay = requireNotNull(entity.customerDisplay)
        customerBuilding = entity.customerBuilding
        customerFloor = entity.customerFloor
        customerRoom = entity.customerRoom
        completionStatus = entity.completionStatus
        visitTaskId = entity.visitTaskId
    }

    /**
     * Reads must match writeToParcel exactly in order and type. Because of the casts to String,
     * visitTaskId is the only field that may come back null.
     */
    constructor(parcel: Parcel) {
        id = parcel.readString() as String
        type = parcel.readSerializable() as TaskType
        status = parcel.readSerializable() as TaskStatus
        displayName = parcel.readString() as String
        start = parcel.readSerializable() as DateTime
        end = parcel.readSerializable() as DateTime
        customerId = parcel.readString() as String
        customerBid = parcel.readString() as String
        customerDisplay = parcel.readString() as String
        customerBuilding = parcel.readString() as String
        customerFloor = parcel.readString() as String
        customerRoom = parcel.readString() as String
        completionStatus = parcel.readSerializable() as TaskCompletionStatus
        visitTaskId = parcel.readString()
    }

    final override val id: String
    final override val type: TaskType
    final override val status: TaskStatus
    final override val displayName: String
    final override val start: DateTime
    final override val end: DateTime
    final override val customerId: String
    final override val customerBid: String
    final override val customerDisplay: String
    final override val customerBuilding: String
    final override val customerFloor: String
    final override val customerRoom: String
    final override val completionStatus: TaskCompletionStatus
    final override val visitTaskId: String?

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(type)
        parcel.writeSerializable(status)
        parcel.writeString(displayName)
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        parcel.writeString(customerId)
        parcel.writeString(customerBid)
        parcel.writeString(customerDisplay)
        parcel.writeString(customerBuilding)
        parcel.writeString(customerFloor)
        parcel.writeString(customerRoom)
        parcel.writeSerializable(completionStatus)
        parcel.writeString(visitTaskId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Accepts "result" either as a nested object or as a string holding JSON text. If the key is
     * missing, optString gives an empty string and parsing it throws. As a result, missing,
     * malformed or null input all return null.
     */
    fun getSafeResultJson(jsonColumn: String): JSONObject? {
        return try {
            JSONObject(jsonColumn).optJSONObject("result")
                ?: JSONObject(JSONObject(jsonColumn).optString("result"))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null argument fails the !! and malformed text fails the parse. Both cases are logged and
     * replaced by an empty object, so the caller always gets a JSONObject.
     */
    fun getSafeJsonObj(json: String?): JSONObject {
        return try {
            JSONObject.NULL
            JSONObject(json!!)
        } catch (e: Exception) {
            logger.e(javaClass, e, "json was corrupted")
            JSONObject()
        }
    }

    /**
     * Goes through getSafeJsonObj, so null or corrupt input comes back as the text "{}".
     */
    fun getSafeJson(json: String?): String {
        return getSafeJsonObj(json).toString()
    }

    /**
     * A missing key gives an empty string, which Gson turns into null. The result then falls back
     * to an empty group with 0.
     */
    fun getObservationSelectionGroup(jsonObject: JSONObject, jsonKey: String) : ObservationSelectionGroup {
        val jsonString = jsonObject.optString(jsonKey)
        return Gson().fromJson(jsonString, ObservationSelectionGroup::class.java) ?: ObservationSelectionGroup(emptyList(), 0)
    }

    /**
     * Unlike most helpers here, this parses without a guard, so malformed text throws
     * JSONException. A missing key gives false.
     */
    fun getAllowRetry(taskSourceJson: String): Boolean {
        return JSONObject(taskSourceJson).optBoolean("allowRetry")
    }

    /**
     * Null or corrupt input becomes an empty object, so this returns null instead of throwing.
     */
    fun getTaskAttempts(json: String?): List<Attempt>? {
        return getTaskAttempts(JSONObject(getSafeJson(json)))
    }

    /**
     * Returns null when "attempts" is absent. It returns an empty list when the array exists but
     * no entry is kept.
     */
    fun getTaskAttempts(json: JSONObject): List<Attempt>? {
        val jsonArray = json.optJSONArray("attempts")
        return jsonArray?.let { array ->
            (0 until array.length()).mapNotNull { index ->
                val attempt = array.optJSONObject(index)!!
                val isConfirmed = attempt.nullableBoolean("isConfirmed")
                // Only an explicit false drops an attempt. A null from nullableBoolean keeps the
                // attempt and stores it as confirmed.
                when (isConfirmed) {
                    false -> null
                    else -> Attempt(
                        attempt.getOrDefault("date"),
                        attempt.getOrDefault("careworkerId"),
                        attempt.getOrDefault("careworkerBid"),
                        attempt.nullableString("notes"),
                        attempt.getOrDefault("careworkerDisplay"),
                        isConfirmed ?: true
                    )
                }
            }
        }
    }

    /**
     * Returns null when the result JSON cannot be read. It also returns null when "images" is
     * absent, because optString gives an empty string and Gson turns that into null.
     */
    fun getImages(json: String): List<TaskImageModel>? {
        return getSafeResultJson(json)?.optString("images")?.let { imagesString ->
            Gson().fromJson<List<TaskImageModel>>(imagesString, object : TypeToken<List<TaskImageModel>>() {}.type)
        }
    }

    /**
     * Reads "careplanInfo" as a string holding JSON and returns its "version". A null argument or
     * any parse failure gives 0, and optInt also gives 0 when "version" is missing.
     */
    fun getCarePlanVersion(json: String?): Int? {
        return json?.let {try {
            JSONObject(json).optString("careplanInfo").let {
                JSONObject(it).optInt("version")
            }
        } catch (e: Exception) {
            0}} ?: 0
    }

    /**
     * Named CREATOR so that Android finds the static CREATOR field it needs to rebuild instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BaseTaskModel> {
        override fun createFromParcel(parcel: Parcel): BaseTaskModel {
            return BaseTaskModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseTaskModel?> {
            return arrayOfNulls(size)
        }
    }
}
