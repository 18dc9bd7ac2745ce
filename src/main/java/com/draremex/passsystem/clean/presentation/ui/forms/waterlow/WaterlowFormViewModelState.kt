/*
 * Holds the Waterlow form's screen state as mutable fields: patient details, the score and BMI
 * display values with their colour resources, survey answers, and the risk-factor options offered
 * and picked for each picker type. It is made Parcelable by turning the whole object into one JSON
 * string with a shared Gson instance. writeToParcel writes that string and CREATOR reads it back,
 * so both sides depend on the same Gson setup. Gson is given an ISO date-time serializer and
 * deserializer so that Joda DateTime values reached during serialization travel as text.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.Keep

import com.draremex.passsystem.clean.domain.logic.forms.Gender
import com.draremex.passsystem.clean.domain.model.WaterlowPressureTaskModel
import com.draremex.passsystem.clean.domain.model.forms.HasLostWeightSurveyResult
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat.dateTime

@Keep
class WaterlowFormViewModelState : Parcelable {
    var customerBid: String? = null
    var officeBid: String? = null
    var taskId: String? = null
    var taskMetaData: WaterlowPressureTaskModel? = null
    var score: String = ""
    @ColorRes
    var scoreIndicatorColor: Int = 0
    var scoreIndicatorTitle: String = ""
    var age :Int = 0
    var sex: Gender = Gender.UNKNOWN
    var weight :Double = 0.0
    var height :Double = 0.0
    var suspiciousWeightIndicatorEnabled :Boolean = false
    /**
     * Epoch milliseconds taken when the object is built, unless JSON or a caller overwrites it.
     */
    var startDate: Long = Date().time
    var bmi: String = ""
    @ColorRes
    var bmiColor :Int = 0
    var bmiText: String = ""
    var mustValue: String? = null
    var mustIsVisible :Boolean = false
    var mustHasLostWeight: HasLostWeightSurveyResult? = null
    var mobilityValueUpdate: String? = null
    var continenceValuesUpdate: String? = null
    var skinTypeVisualRiskAreasValueUpdate: String? = null
    var eatingPoorly: Boolean? = null
    var majorSurgeryOrTraumaValueUpdate: String? = null
    var tissueMalnutritionValueUpdate: String? = null
    var hasLostWeightRecently: HasLostWeightSurveyResult? = null
    /**
     * Declared val, so callers change the map's contents rather than replacing it; the contents
     * still go into the JSON written to the parcel.
     */
    val assessmentOptions: MutableMap<WaterlowPickerType, RiskFactorItemWaterlow?> = mutableMapOf()
    /**
     * For each picker type, the list of options currently chosen; it is serialized along with
     * everything else.
     */
    val selectedAssessmentOptions: MutableMap<WaterlowPickerType, MutableList<RiskFactorOptionWaterlow>> = mutableMapOf()

    companion object {
        // A single instance serves both writeToParcel and createFromParcel, so a value written by
        // one can be read by the other.
        val gson = GsonBuilder().apply {
            // Prints a DateTime as one JSON string with the ISO dateTime() formatter.
            registerTypeAdapter(
                DateTime::class.java,
                JsonSerializer<DateTime> { src: DateTime?, _, _ ->
                    JsonPrimitive(dateTime().print(src))
                },
            )
            // Reverses the serializer above: the JSON string is parsed with the same ISO
            // formatter, so text printed there parses back to an equal instant.
            registerTypeAdapter(
                DateTime::class.java,
                JsonDeserializer<DateTime> { json: JsonElement, typeOfT: Type, context: JsonDeserializationContext ->
                    dateTime().parseDateTime(json.asString)
                }
            )
        }.create()

        // The whole state travels through the Parcel as a single JSON string.
        @JvmField
        val CREATOR: Parcelable.Creator<WaterlowFormViewModelState> =
            object : Parcelable.Creator<WaterlowFormViewModelState> {
                override fun createFromParcel(source: Parcel): WaterlowFormViewModelState {
                    // Reads exactly the one string that writeToParcel wrote and rebuilds the whole
                    // object from it.
                    return gson.fromJson(
                        source.readString(),
                        WaterlowFormViewModelState::class.java
                    )
                }

                override fun newArray(size: Int): Array<WaterlowFormViewModelState?> {
                    return arrayOfNulls(size)
                }
            }
    }
    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // flags are ignored; every field goes into this one string, so the read side needs no
        // field order.
        dest.writeString(gson.toJson(this))
    }


}
