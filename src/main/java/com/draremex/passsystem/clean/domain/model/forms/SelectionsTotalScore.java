/*
 * Serializable group of scored selections with a separate total, named "selections" and
 * "totalScore" in JSON.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SelectionsTotalScore implements Serializable {
    private static final long serialVersionUID = 8213453663470044206L;

    @SerializedName("selections")
    private List<RiskScoreAndLabel> selections;
    @SerializedName("totalScore")
    private Integer totalScore;

    public SelectionsTotalScore(List<RiskScoreAndLabel> selections, Integer totalScore) {
        this.selections = selections;
        this.totalScore = totalScore;
    }

    /**
     * Returns the held list itself, so edits through it change this object.
     */
    public List<RiskScoreAndLabel> getSelections() {
        return selections;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }
}
