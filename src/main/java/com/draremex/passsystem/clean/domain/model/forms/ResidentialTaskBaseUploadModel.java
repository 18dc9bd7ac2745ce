/*
 * Common upload payload for a residential task: an id, a task type, start and end times turned
 * into text at construction, and a transmission id left for callers to assign.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

import org.joda.time.DateTime;

public class ResidentialTaskBaseUploadModel implements Serializable {

    private static final long serialVersionUID = -6132070334428337819L;

    @SerializedName("txId")
    public UUID transmissionId ;
    @SerializedName("id")
    private String id ;
    @SerializedName("start")
    public String startDateTime ;
    @SerializedName("end")
    public String finishDateTime ;
    @SerializedName("type")
    private ResidentialTaskType taskType ;


    public ResidentialTaskBaseUploadModel(
            String id,
            DateTime start,
            DateTime end,
            ResidentialTaskType taskType) {

        this.id = id;
        // Start and end must be non-null; the local date-time drops any offset, so 09:30 at +01:00
        // is sent as 09:30 with no zone.
        this.startDateTime = start.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm:ss");
        this.finishDateTime = end.toLocalDateTime().toString("yyyy-MM-dd'T'HH:mm:ss");
        this.taskType = taskType;
    }

    public String getId() {
        return id;
    }

    public ResidentialTaskType getTaskType() {
        return taskType;
    }

    public void setId(String id) {
        this.id = id;
    }
}
