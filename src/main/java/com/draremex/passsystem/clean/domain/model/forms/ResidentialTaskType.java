package com.draremex.passsystem.clean.domain.model.forms;

import json.SerialName;

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger;

import java.io.Serializable;

public enum ResidentialTaskType implements Serializable{
    @SerialName("MustTask")
    MUST,
    @SerialName("MedTask")
    MED,
    @SerialName("GeneralTask")
    NORMAL,
    @SerialName("NutritionTaskModel")
    NUTRITION,
    @SerialName("HydrationTask")
    HYDRATION,
    @SerialName("NutritionalScreeningTask")
    NUTRITIONAL_SCREENING,
    @SerialName("BradenScaleTask")
    BRADEN_SCALE,
    @SerialName("ObservationTask")
    DOCUMENT,
    @SerialName("BowelAssessmentTask")
    BOWEL_ASSESSMENT,
    @SerialName("FallsRiskAssessmentScreeningTask")
    FALLS_RISK_SCREENING,
    @SerialName("FluidTask")
    FLUID_CHART,
    @SerialName("WaterlowPressureTask")
    WATERLOW_PRESSURE,
    @SerialName("OutcomesTask")
    OUTCOME,
    @SerialName("OutcomesTaskV2")
    OUTCOME_TASK_V2,
    @SerialName("unknown")
    UNKNOWN;


    @Override
    public String toString() {
        try {
            return ResidentialTaskType.class.getField(this.name()).getAnnotation(SerialName.class).value();
        } catch (NoSuchFieldException e){
            AppLogger.INSTANCE.e(ResidentialTaskType.class, e,"");
            return "NO TASK TYPE FOUND";
        }
    }
}
