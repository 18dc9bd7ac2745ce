package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Common part of every legacy residential task upload: the task id, its start and end times and
 * the task type, written as "schema".
 */
public abstract class LegacyResidentialTaskBaseUploadModel implements Serializable {
    private static final long serialVersionUID = 4218620935468472154L;

    @SerializedName("id")
    private String id;
    @SerializedName("start")
    private DateTime startTime;
    @SerializedName("end")
    private DateTime endTime;
    @SerializedName("schema")
    private ResidentialTaskType taskType;

    public LegacyResidentialTaskBaseUploadModel(String id, DateTime startTime, DateTime endTime, ResidentialTaskType taskType) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.taskType = taskType;
    }

    public String getId() {
        return id;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public ResidentialTaskType getTaskType() {
        return taskType;
    }
}
