/*
 * Holds a finished Braden scale assessment for upload: six component scores, a total, an outcome
 * text and images, each bound to a JSON key through Gson. Construction hands the task type, name
 * and timestamps to LegacyResidentialTaskBaseUploadModel, then stores the scores as given. Setters
 * replace single values later.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.google.gson.annotations.SerializedName;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel;

import java.util.List;

import org.joda.time.DateTime;

public class BradenScaleTask extends LegacyResidentialTaskBaseUploadModel {
	private static final long serialVersionUID = 9081093957341364712L;
	
	@SerializedName("bradenFrictionAndShear")
	private Integer bradenFrictionAndShear;
	@SerializedName("bradenSensoryPerception")
	private Integer bradenSensoryPerception;
	@SerializedName("bradenMoisture")
	private Integer bradenMoisture;
	/**
	 * Kept apart from the six components; no code here sums them, so setting a component leaves
	 * this value unchanged.
	 */
	@SerializedName("bradenTotalScore")
	private Integer bradenTotalScore;
	@SerializedName("bradenMobility")
	private Integer bradenMobility;
	@SerializedName("bradenNutrition")
	private Integer bradenNutrition;
	@SerializedName("bradenActivity")
	private Integer bradenActivity;
	@SerializedName("outcome")
	private String outcome;
	@SerializedName("images")
	private List<ImagesUploadModel> images;
	
	public BradenScaleTask(ResidentialTaskType taskType, String taskName, DateTime startTimestamp, DateTime endTimestamp,
						   Integer bradenFrictionAndShear, Integer bradenSensoryPerception, Integer bradenMoisture, Integer bradenTotalScore,
						   Integer bradenMobility, Integer bradenNutrition, Integer bradenActivity, String outcome, List<ImagesUploadModel> images) {
		// The superclass call orders its arguments differently from this constructor: name and
		// timestamps come first and the task type comes last.
		super(taskName, startTimestamp, endTimestamp, taskType);
		
		this.bradenFrictionAndShear = bradenFrictionAndShear;
		this.bradenSensoryPerception = bradenSensoryPerception;
		this.bradenMoisture = bradenMoisture;
		this.bradenTotalScore = bradenTotalScore;
		this.bradenMobility = bradenMobility;
		this.bradenNutrition = bradenNutrition;
		this.bradenActivity = bradenActivity;
		this.outcome = outcome;
		// The images list is stored by reference and has no setter, so only the constructor
		// chooses it.
		this.images = images;
	}
	
	public Integer getBradenActivity() {
		return bradenActivity;
	}
	
	public Integer getBradenFrictionAndShear() {
		return bradenFrictionAndShear;
	}
	
	public Integer getBradenMobility() {
		return bradenMobility;
	}
	
	public Integer getBradenMoisture() {
		return bradenMoisture;
	}
	
	public Integer getBradenNutrition() {
		return bradenNutrition;
	}
	
	public Integer getBradenSensoryPerception() {
		return bradenSensoryPerception;
	}
	
	public Integer getBradenTotalScore() {
		return bradenTotalScore;
	}
	
	public List<ImagesUploadModel> getImages() {
		return images;
	}
	
	public String getOutcome() {
		return outcome;
	}
	
	public void setBradenActivity(Integer bradenActivity) {
		this.bradenActivity = bradenActivity;
	}
	
	public void setBradenFrictionAndShear(Integer bradenFrictionAndShear) {
		this.bradenFrictionAndShear = bradenFrictionAndShear;
	}
	
	public void setBradenMobility(Integer bradenMobility) {
		this.bradenMobility = bradenMobility;
	}
	
	public void setBradenMoisture(Integer bradenMoisture) {
		this.bradenMoisture = bradenMoisture;
	}
	
	public void setBradenNutrition(Integer bradenNutrition) {
		this.bradenNutrition = bradenNutrition;
	}
	
	public void setBradenSensoryPerception(Integer bradenSensoryPerception) {
		this.bradenSensoryPerception = bradenSensoryPerception;
	}
	
	/**
	 * Changing the total does not touch the component fields, and a caller who updates components
	 * must set this too if the two should match.
	 */
	public void setBradenTotalScore(Integer bradenTotalScore) {
		this.bradenTotalScore = bradenTotalScore;
	}
	
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
}
