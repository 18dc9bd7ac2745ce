/*
 * Extends the general task upload with a witness name and signature, which Gson writes as
 * "witnessDisplay" and "witnessSignature" alongside the inherited fields. The upload adapter
 * factory checks this class before GeneralTask so that these fields are kept.
 */
package com.draremex.passsystem.clean.duplicates.unclean;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel;
import com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload.GeneralTask;
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CompletionStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class GeneralTaskWithWitness extends GeneralTask {


    private static final long serialVersionUID = -7511866012510901684L;

    @SerializedName("witnessDisplay")
    public String witnessDisplay;

    @SerializedName("witnessSignature")
    public String signature;

    public GeneralTaskWithWitness(
            ResidentialTaskType enumTaskId,
            String id,
            DateTime startTime,
            DateTime endTime,
            String notes,
            String reason,
            CompletionStatus completionStatus,
            String witnessDisplay,
            String signature,
            List<ImagesUploadModel> images,
            String bodyMapsJson) {
        // In this constructor the witness arguments sit between the status and the images. They
        // are left out here, and every other argument goes to GeneralTask in GeneralTask's own
        // order.
        super(enumTaskId,id,startTime,endTime,notes,reason,completionStatus,images, bodyMapsJson);
        this.witnessDisplay = witnessDisplay;
        this.signature = signature;
    }
}
