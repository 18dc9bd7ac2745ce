/*
 * Upload payload for a Waterlow pressure task that extends the base upload model with BMI, weight,
 * an overall score, a lost-weight answer, one SelectionsTotalScore per assessed factor, and an
 * outcome string. The constructor passes id, times and type up to the base, which formats the
 * times, then stores each value as given; the accessors only read and replace fields. Gson
 * serializes the base fields together with these under the annotated names.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class WaterlowPressureTask extends ResidentialTaskBaseUploadModel {

    /**
     * Changing this constant makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2270726751506672643L;

    /**
     * Gson leaves null fields out of its JSON by default, so an unset BMI is omitted rather than
     * sent as null.
     */
    @SerializedName("bmi")
    private Double bmi;
    /**
     * Stored as given; nothing here adds up the section totals into this value.
     */
    @SerializedName("totalScore")
    private Integer totalScore;
    @SerializedName("currentWeightInKg")
    private Double currentWeightInKg;
    /**
     * Written by Gson under the enum's annotated names, not its display value.
     */
    @SerializedName("lostWeightRecently")
    private HasLostWeightSurveyResult lostWeightRecently;
    /**
     * A JSON name declared here that also appeared on a base-class field would make Gson reject
     * the class, since both would map to one key.
     */
    @SerializedName("weightLoss")
    private SelectionsTotalScore weightLoss;
    @SerializedName("buildWeightForHeight")
    private SelectionsTotalScore buildWeightForHeight;
    @SerializedName("tissueMalnutrition")
    private SelectionsTotalScore tissueMalnutrition;
    @SerializedName("skinType")
    private SelectionsTotalScore skinType;
    @SerializedName("neurologicalDeficit")
    private SelectionsTotalScore neurologicalDeficit;
    @SerializedName("mobility")
    private SelectionsTotalScore mobility;
    @SerializedName("age")
    private SelectionsTotalScore age;
    @SerializedName("eatingPoorly")
    private SelectionsTotalScore eatingPoorly;
    @SerializedName("majorSurgery")
    private SelectionsTotalScore majorSurgery;
    @SerializedName("continence")
    private SelectionsTotalScore continence;
    @SerializedName("sex")
    private SelectionsTotalScore sex;
    @SerializedName("outcome")
    private String outcome;

    /**
     * Takes taskType first, unlike the base constructor, and does not force it to
     * WATERLOW_PRESSURE, so the caller must pass the right type; every boxed argument may be null.
     */
    public WaterlowPressureTask(
            ResidentialTaskType taskType,
            String id,
            DateTime start,
            DateTime end,
            Double bmi,
            Integer totalScore,
            Double currentWeightInKg,
            HasLostWeightSurveyResult lostWeightRecently,
            SelectionsTotalScore weightLoss,
            SelectionsTotalScore buildWeightForHeight,
            SelectionsTotalScore tissueMalnutrition,
            SelectionsTotalScore skinType,
            SelectionsTotalScore neurologicalDeficit,
            SelectionsTotalScore mobility,
            SelectionsTotalScore age,
            SelectionsTotalScore eatingPoorly,
            SelectionsTotalScore majorSurgery,
            SelectionsTotalScore continence,
            SelectionsTotalScore sex,
            String outcome) {
        // Start and end are converted to text here, so a null time throws before any field below
        // is set.
        super(id, start, end, taskType);
        this.bmi = bmi;
        this.totalScore = totalScore;
        this.currentWeightInKg = currentWeightInKg;
        this.lostWeightRecently = lostWeightRecently;
        this.weightLoss = weightLoss;
        this.buildWeightForHeight = buildWeightForHeight;
        this.tissueMalnutrition = tissueMalnutrition;
        this.skinType = skinType;
        this.neurologicalDeficit = neurologicalDeficit;
        this.mobility = mobility;
        this.age = age;
        this.eatingPoorly = eatingPoorly;
        this.majorSurgery = majorSurgery;
        this.continence = continence;
        this.sex = sex;
        this.outcome = outcome;
    }

    /**
     * Getters return the held section objects themselves, so changes made through them alter this
     * task.
     */
    public SelectionsTotalScore getAge() {
        return age;
    }

    public Double getBmi() {
        return bmi;
    }

    public SelectionsTotalScore getBuildWeightForHeight() {
        return buildWeightForHeight;
    }

    public SelectionsTotalScore getContinence() {
        return continence;
    }

    public Double getCurrentWeightInKg() {
        return currentWeightInKg;
    }

    public SelectionsTotalScore getEatingPoorly() {
        return eatingPoorly;
    }

    /**
     * Returns the enum itself; its getScore gives 2 for UNSURE and 0 otherwise.
     */
    public HasLostWeightSurveyResult getLostWeightRecently() {
        return lostWeightRecently;
    }

    public SelectionsTotalScore getMajorSurgery() {
        return majorSurgery;
    }

    public SelectionsTotalScore getMobility() {
        return mobility;
    }

    public SelectionsTotalScore getNeurologicalDeficit() {
        return neurologicalDeficit;
    }

    public String getOutcome() {
        return outcome;
    }

    public SelectionsTotalScore getSex() {
        return sex;
    }

    public SelectionsTotalScore getSkinType() {
        return skinType;
    }

    public SelectionsTotalScore getTissueMalnutrition() {
        return tissueMalnutrition;
    }

    /**
     * Reads this class's own overall score; each section's score is read through its
     * SelectionsTotalScore.
     */
    public Integer getTotalScore() {
        return totalScore;
    }

    public SelectionsTotalScore getWeightLoss() {
        return weightLoss;
    }

    /**
     * Setters replace a section wholesale; a null leaves that section out of Gson output by
     * default.
     */
    public void setAge(SelectionsTotalScore age) {
        this.age = age;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public void setBuildWeightForHeight(SelectionsTotalScore buildWeightForHeight) {
        this.buildWeightForHeight = buildWeightForHeight;
    }

    public void setContinence(SelectionsTotalScore continence) {
        this.continence = continence;
    }

    public void setCurrentWeightInKg(Double currentWeightInKg) {
        this.currentWeightInKg = currentWeightInKg;
    }

    public void setEatingPoorly(SelectionsTotalScore eatingPoorly) {
        this.eatingPoorly = eatingPoorly;
    }

    public void setLostWeightRecently(HasLostWeightSurveyResult lostWeightRecently) {
        this.lostWeightRecently = lostWeightRecently;
    }

    public void setMajorSurgery(SelectionsTotalScore majorSurgery) {
        this.majorSurgery = majorSurgery;
    }

    public void setMobility(SelectionsTotalScore mobility) {
        this.mobility = mobility;
    }

    public void setNeurologicalDeficit(SelectionsTotalScore neurologicalDeficit) {
        this.neurologicalDeficit = neurologicalDeficit;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setSex(SelectionsTotalScore sex) {
        this.sex = sex;
    }

    public void setSkinType(SelectionsTotalScore skinType) {
        this.skinType = skinType;
    }

    public void setTissueMalnutrition(SelectionsTotalScore tissueMalnutrition) {
        this.tissueMalnutrition = tissueMalnutrition;
    }

    /**
     * Replaces only the overall score; section totals are left unchanged.
     */
    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public void setWeightLoss(SelectionsTotalScore weightLoss) {
        this.weightLoss = weightLoss;
    }
}
