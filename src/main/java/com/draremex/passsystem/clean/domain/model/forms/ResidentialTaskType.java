/*
 * Kinds of residential task, each bound by @SerializedName to the type name used in JSON; toString
 * reads that annotation back so its text matches what Gson writes.
 */
package com.draremex.passsystem.clean.domain.model.forms;

import com.google.gson.annotations.SerializedName;

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger;

import java.io.Serializable;

public enum ResidentialTaskType implements Serializable{
    @SerializedName("MustTask")
    MUST,
    @SerializedName("MedTask")
    MED,
    @SerializedName("GeneralTask")
    NORMAL,
    @SerializedName("NutritionTaskModel")
    NUTRITION,
    @SerializedName("HydrationTask")
    HYDRATION,
    @SerializedName("NutritionalScreeningTask")
    NUTRITIONAL_SCREENING,
    @SerializedName("BradenScaleTask")
    BRADEN_SCALE,
    @SerializedName("ObservationTask")
    DOCUMENT,
    @SerializedName("BowelAssessmentTask")
    BOWEL_ASSESSMENT,
    @SerializedName("FallsRiskAssessmentScreeningTask")
    FALLS_RISK_SCREENING,
    @SerializedName("FluidTask")
    FLUID_CHART,
    @SerializedName("WaterlowPressureTask")
    WATERLOW_PRESSURE,
    @SerializedName("OutcomesTask")
    OUTCOME,
    @SerializedName("OutcomesTaskV2")
    OUTCOME_TASK_V2,
    @SerializedName("unknown")
    UNKNOWN;


    @Override
    public String toString() {
        try {
            // Reflects on the public field behind this constant, so MUST gives "MustTask"; a new
            // constant without @SerializedName would make getAnnotation return null and throw
            // here.
            return ResidentialTaskType.class.getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e){
            // Logs the error and returns fixed fallback text instead of throwing.
            AppLogger.INSTANCE.e(ResidentialTaskType.class, e,"");
            return "NO TASK TYPE FOUND";
        }
    }
}
