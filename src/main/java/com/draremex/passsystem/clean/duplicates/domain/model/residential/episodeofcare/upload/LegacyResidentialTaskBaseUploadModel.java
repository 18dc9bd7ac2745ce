package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel;
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;

import org.joda.time.DateTime;

/**
 * Common part of every legacy residential task upload. It is a ResidentialTaskBaseUploadModel, so
 * the id, start and end times and task type are written as that class writes them, and the task
 * goes through the same TaskUpdate and upload request. start and end must be non-null.
 */
public abstract class LegacyResidentialTaskBaseUploadModel extends ResidentialTaskBaseUploadModel {
    private static final long serialVersionUID = 4218620935468472154L;

    public LegacyResidentialTaskBaseUploadModel(String id, DateTime startTime, DateTime endTime, ResidentialTaskType taskType) {
        super(id, startTime, endTime, taskType);
    }
}
