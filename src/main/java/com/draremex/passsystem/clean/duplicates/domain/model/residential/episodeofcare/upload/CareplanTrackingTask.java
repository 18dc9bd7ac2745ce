/*
 * Builds the upload payload for a care plan tracking task. The constructor passes the id, times
 * and task type to the legacy base model and packs the single outcome's fields into a
 * TrackingOutcome, so Gson writes notes, images and an outcomes array next to the base fields.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CareplanTrackingTask extends LegacyResidentialTaskBaseUploadModel {

    private static final long serialVersionUID = -7511866012510901684L;

    @SerializedName("notes") private String notes;
    @SerializedName("images") private List<ImagesUploadModel> images;
    /**
     * Always holds exactly one entry after construction, since the constructor is the only place
     * it is set and it takes one outcome's fields.
     */
    @SerializedName("outcomes") private List<TrackingOutcome> outcomes;

    public CareplanTrackingTask(ResidentialTaskType enumTaskId, String id, DateTime starTime, DateTime endTime, String notes,
                                List<ImagesUploadModel> images, String outcomeBid, String outcomeDisplay, String outcomeNotes,
                                String statement, int score) {
        // The base constructor takes the task type last, unlike this constructor, which takes it
        // first.
        super(id,starTime,endTime,enumTaskId);
        TrackingOutcome trackingOutcome = new TrackingOutcome(outcomeBid,outcomeDisplay,outcomeNotes,statement,score);
        List<TrackingOutcome> trackingOutcomes = new ArrayList<>();
        trackingOutcomes.add(trackingOutcome);
        this.notes = notes;
        this.outcomes = trackingOutcomes;
        this.images = images;
    }
}
