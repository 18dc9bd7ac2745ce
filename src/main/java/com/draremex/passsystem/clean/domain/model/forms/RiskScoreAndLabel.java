/*
 * Mutable, serializable pair of an integer score and a text label, stored in JSON as "score" and
 * "label"; SelectionsTotalScore groups these in a list.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RiskScoreAndLabel implements Serializable {
    private static final long serialVersionUID = -6303687816365981560L;

    @SerializedName("score")
    private int score ;
    @SerializedName("label")
    private String label;

    /**
     * Neither value is checked, so a null label passes through.
     */
    public RiskScoreAndLabel(int score, String label) {
        this.score = score;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getScore() {
        return score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
