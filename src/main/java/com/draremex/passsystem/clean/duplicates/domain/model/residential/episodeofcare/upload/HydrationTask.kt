/*
 * A hydration task record that adds three fluid flags to the fields GeneralTaskWithWitness holds.
 * Each flag's constructor argument defaults to false and sets the starting value of a mutable
 * property. Gson writes and reads that property under the key in its annotation, so renaming the
 * property leaves the JSON key unchanged.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload

import com.google.gson.annotations.SerializedName
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CompletionStatus
import com.draremex.passsystem.clean.duplicates.unclean.GeneralTaskWithWitness
import org.joda.time.DateTime

class HydrationTask(
    taskType: ResidentialTaskType,
    id: String?,
    startDateTime: DateTime?,
    finishDateTime: DateTime?,
    notes: String,
    reason: String,
    completionStatus: CompletionStatus,
    witnessDisplay: String,
    signature: String,
    images: List<ImagesUploadModel>,
    bodyMapsData: String,
    fluidLeft: Boolean = false,
    fluidConsumedSinceLastVisit: Boolean = false,
    fluidConsumedDuringVisit: Boolean = false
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
     * The constructor parameters are plain arguments, not properties, so later changes land only
     * in these vars.
     */
    @SerializedName("fluidLeft")
    var fluidLeft: Boolean = fluidLeft

    @SerializedName("fluidConsumedSinceLastVisit")
    var fluidConsumedSinceLastVisit: Boolean = fluidConsumedSinceLastVisit

    @SerializedName("fluidConsumedDuringVisit")
    var fluidConsumedDuringVisit: Boolean = fluidConsumedDuringVisit


    companion object {
        /**
         * Java serialization compares this number when it reads back a stored HydrationTask.
         * Changing it stops earlier serialized instances from loading.
         */
        private const val serialVersionUID = 1222349373134269886L
    }
}
