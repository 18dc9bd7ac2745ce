/*
 * Holds one scored outcome inside a care plan tracking upload. It is package-private and is built
 * by CareplanTrackingTask, which serializes it within its outcomes array.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.google.gson.annotations.SerializedName;

class TrackingOutcome {
    @SerializedName("outcomeBid")
    private String outcomeBid;

    @SerializedName("outcomeDisplay")
    private String outcomeDisplay;

    @SerializedName("notes")
    private String notes;

    @SerializedName("statement")
    private String statement;

    /**
     * This is a primitive int, so Gson writes it even when it is zero, while null string fields
     * are left out under Gson's defaults.
     */
    @SerializedName("score")
    private int score;

    public TrackingOutcome(String outcomeBid, String outcomeDisplay, String notes, String statement, int score) {
        this.outcomeBid = outcomeBid;
        this.outcomeDisplay = outcomeDisplay;
        this.notes = notes;
        this.statement = statement;
        this.score = score;
    }
}
