/*
 * A nutrition task record that extends GeneralTaskWithWitness with ten Long counts: five food
 * groups consumed and the same five groups left. Each count's constructor argument defaults to 0L
 * and sets the starting value of a mutable property, which Gson writes under a shorter key. The
 * consumed and left keys for one group share a stem and differ only in their suffix.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.google.gson.annotations.SerializedName
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CompletionStatus
import com.draremex.passsystem.clean.duplicates.unclean.GeneralTaskWithWitness
import org.joda.time.DateTime

/**
 * The first eleven parameters pass to GeneralTaskWithWitness unchanged and in order. A positional
 * caller must give the consumed counts, then the left counts, each in fruit/veg, carbs, protein,
 * dairy, fat/sugar order.
 */
class NutritionTask(
    taskType: ResidentialTaskType, id: String?, startDateTime: DateTime?,
    finishDateTime: DateTime?, notes: String, reason: String, completionStatus: CompletionStatus,
    witnessDisplay: String, signature: String, images: List<ImagesUploadModel>,
    bodyMapsData: String, consumedFruitAndVegetables: Long = 0L,
    consumedCarbohydrates: Long = 0L, consumedProtein: Long = 0L, consumedDairy: Long = 0L,
    consumedFatAndSugar: Long = 0L, leftFruitAndVegetables: Long = 0L, leftCarbohydrates: Long = 0L,
    leftProtein: Long = 0L, leftDairy: Long = 0L, leftFatAndSugar: Long = 0L
) : GeneralTaskWithWitness(
    taskType,
    id,
    startDateTime,
    finishDateTime,
    notes,
    reason,
    completionStatus,
    witnessDisplay,
    signature,
    images,
    bodyMapsData
) {

    /**
     * The serialized names do not follow the property names (fruitsVegsConsumed here), so renaming a
     * property leaves its string unchanged.
     */
    @SerializedName("fruitsVegsConsumed")
    var consumedFruitAndVegetables: Long = consumedFruitAndVegetables

    @SerializedName("carbsConsumed")
    var consumedCarbohydrates: Long = consumedCarbohydrates

    @SerializedName("proteinConsumed")
    var consumedProtein: Long = consumedProtein

    @SerializedName("dairyConsumed")
    var consumedDairy: Long = consumedDairy

    @SerializedName("fatSugarConsumed")
    var consumedFatAndSugar: Long = consumedFatAndSugar

    /**
     * The left keys reuse the consumed stems, as in fruitsVegsConsumed and fruitsVegsLeft. Gson
     * rejects a class whose hierarchy declares two fields with the same serialized name, so every
     * key must stay distinct.
     */
    @SerializedName("fruitsVegsLeft")
    var leftFruitAndVegetables: Long = leftFruitAndVegetables

    @SerializedName("carbsLeft")
    var leftCarbohydrates: Long = leftCarbohydrates

    @SerializedName("proteinLeft")
    var leftProtein: Long = leftProtein

    @SerializedName("dairyLeft")
    var leftDairy: Long = leftDairy

    @SerializedName("fatSugarLeft")
    var leftFatAndSugar: Long = leftFatAndSugar

    companion object {
        /**
         * Java serialization compares this number when it reads back a stored NutritionTask.
         * Changing it stops earlier serialized instances from loading.
         */
        private const val serialVersionUID = 1222349373134269886L
    }
}
