/*
 * Holds an outcome-tracking task on top of the fields kept by BaseTaskModel: notes, the outcomes
 * to assess, an optional recorded result and body-map data. It is built either from a stored
 * TaskEntity, with values read from its JSON, or from an AdHocTaskItem. It is passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must keep the same
 * field order, each after the base class's own fields.
 */
package com.draremex.passsystem.clean.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.data.entity.tasks.createBodyMapsDataFromLegacyBodyMap
import com.draremex.passsystem.clean.data.entity.tasks.hasLegacyBodyMap
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.utils.resource.hasBodyMap

import com.draremex.passsystem.clean.data.utils.getJsonString

class OutcomeTrackingTaskModel : BaseTaskModel, Parcelable {
    
    val notes: String
    val outcomes: List<Outcome>
    val outcomeDisplay: String
    val taskBid: String?
    val result: OutcomeTrackingTaskResultModel?
    
    var bodyMapsData: String? = null
    var carePlanVersion: Int? = null
    var templateBid: String? = null
    var isLegacyBodyMap = false
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, after super has read the base
     * fields; reordering either side shifts and corrupts every later field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        notes = parcel.readString() as String
        taskBid = parcel.readString()
        outcomes = ArrayList()
        parcel.readList(outcomes, Outcome::class.java.classLoader)
        outcomeDisplay = parcel.readString() as String
        result = parcel.readParcelable(OutcomeTrackingTaskResultModel::class.java.classLoader)
        bodyMapsData = parcel.readString()
        // A null version was written as 0, so after a round trip it comes back as 0, not null.
        carePlanVersion = parcel.readInt()
        templateBid = parcel.readString()
        isLegacyBodyMap = parcel.readInt() != 0
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(notes)
        parcel.writeString(taskBid)
        parcel.writeList(outcomes)
        parcel.writeString(outcomeDisplay)
        // Uses writeParcelable so that a null result is recorded and comes back as null from
        // readParcelable.
        parcel.writeParcelable(result, 0)
        parcel.writeString(bodyMapsData)
        parcel.writeInt(carePlanVersion ?: 0)
        parcel.writeString(templateBid)
        parcel.writeInt(if (isLegacyBodyMap) 1 else 0)
    }
    
    /**
     * Constructor used in [TaskEntity] to [OutcomeTrackingTaskModel] mapping.
     */
    constructor(entity: TaskEntity, taskOutcomes: List<Outcome>, taskResult: OutcomeTrackingTaskResultModel?) : super(entity) {
        val json = getSafeJson(entity.json)
        notes = json.getJsonString("notes")
        outcomeDisplay = json.getJsonString("outcomeDisplay")
        outcomes = taskOutcomes
        taskBid = entity.bid
        result = taskResult

        bodyMapsData = BodyMapsMapper.parseBodyMapsJsonDataToString(json)
        // Uses the legacy body map only when the JSON yields no body map; the flag records that
        // the data was converted from the legacy form.
        if (!bodyMapsData.hasBodyMap() && entity.hasLegacyBodyMap()) {
            bodyMapsData = entity.createBodyMapsDataFromLegacyBodyMap()
            isLegacyBodyMap = true
        }

        carePlanVersion = getCarePlanVersion(json)

        templateBid = json.getJsonString("docTypeBid")
    }

    /**
     * Constructor used in [AdHocTaskItem] to [OutcomeTrackingTaskModel] mapping.
     */
    constructor(item: AdHocTaskItem, customer: CustomerEntity?) : super(
        item,
        customer
    ) {
        notes = item.notes.orEmpty()
        taskBid = item.bid.orEmpty()
        outcomes = item.outcomes ?: emptyList()
        // Ad-hoc items carry no display text, result or template, so templateBid stays null and
        // isLegacyBodyMap stays false.
        outcomeDisplay = ""
        result = null

        bodyMapsData = item.bodyMapsData
        carePlanVersion = item.carePlanVersion
    }

    /**
     * Parcelable needs a static CREATOR field, and naming the companion object CREATOR provides
     * it.
     */
    companion object CREATOR : Parcelable.Creator<OutcomeTrackingTaskModel> {
        override fun createFromParcel(parcel: Parcel): OutcomeTrackingTaskModel {
            return OutcomeTrackingTaskModel(parcel)
        }
        
        override fun newArray(size: Int): Array<OutcomeTrackingTaskModel?> {
            return arrayOfNulls(size)
        }
    }
}
