/*
 * Carries a general residential task for upload. The constructor stores the notes, reason,
 * completion status and images, then derives both the body map list and the per-map notes from one
 * body-map JSON string through BodyMapsMapper. Gson writes each field under its annotated name, so
 * the completion status goes out as "status" and the body maps as "bodymaps".
 * GeneralTaskWithWitness extends this class with witness details.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper;
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel;
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CompletionStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class GeneralTask extends LegacyResidentialTaskBaseUploadModel {
    private static final long serialVersionUID = -7511866012510901684L;

    @SerializedName("notes")
    private String notes;
    @SerializedName("status")
    public CompletionStatus completionStatus;
    @SerializedName("reason")
    private String reason;
    @SerializedName("images")
    public List<ImagesUploadModel> images;

    @SerializedName("bodymaps")
    public List<String> bodyMaps;

    @SerializedName("bodymapNotes")
    public Map<String,String> bodyMapNotes;

    public GeneralTask(final ResidentialTaskType enumTaskId, final String id, final DateTime starTime,
                       final DateTime endTime, final String notes, final String reason, CompletionStatus completionStatus,
                       List<ImagesUploadModel> images, String bodyMapsJson) {
        super(id, starTime, endTime, enumTaskId);
        this.notes = notes;
        this.reason = reason;
        this.completionStatus = completionStatus;
        this.images = images;
        // Both body-map fields are parsed from the same bodyMapsJson: one call yields the list of
        // map strings and the other yields the notes keyed by string.
        BodyMapsMapper.Companion bodyMapsMapper = BodyMapsMapper.Companion;
        this.bodyMaps = bodyMapsMapper.extractBodyMaps(bodyMapsJson);
        this.bodyMapNotes = bodyMapsMapper.extractBodyMapNotes(bodyMapsJson);
    }

    public CompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    public String getNotes() {
        return notes;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Status, notes and reason can be changed after construction. The body-map fields have no
     * setters, so they keep what the constructor parsed unless the public fields are assigned
     * directly.
     */
    public void setCompletionStatus(CompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
