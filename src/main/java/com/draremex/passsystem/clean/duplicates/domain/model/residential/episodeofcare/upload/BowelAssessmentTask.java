/*
 * Packages the answers of a bowel assessment form as an upload model: fluid intake and weight
 * figures, yes/no symptom flags, a stored total score, per-question SelectionsTotalScore answers,
 * an outcome text and attached images. The constructor passes the shared task details to
 * LegacyResidentialTaskBaseUploadModel and stores every other argument as given. After that,
 * accessors read and replace single fields. Boxed types let each answer stay null, and Gson with
 * its default settings leaves null fields out of the JSON it writes.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare.upload;

import com.google.gson.annotations.SerializedName;

import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskType;
import com.draremex.passsystem.clean.domain.model.forms.SelectionsTotalScore;
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel;

import java.util.List;

import org.joda.time.DateTime;

public class BowelAssessmentTask extends LegacyResidentialTaskBaseUploadModel {
	private static final long serialVersionUID = 1170373336933767193L;
	
	@SerializedName("actualFluidIntake")
	private Double actualFluidIntake;
	@SerializedName("weightInKg")
	private Double weightInKg;
	/**
	 * This is an Integer while the actual intake and the weight are Double, so it holds whole
	 * numbers only.
	 */
	@SerializedName("minimumFluidIntake")
	private Integer minimumFluidIntake;
	@SerializedName("diarrhoea")
	private Boolean diarrhoea;
	@SerializedName("constipation")
	private Boolean constipation;
	@SerializedName("aidsUsed")
	private Boolean aidsUsed;
	@SerializedName("laxative")
	private Boolean laxative;
	@SerializedName("faecalIncontinence")
	private Boolean faecalIncontinence;
	/**
	 * Stored as given; nothing here derives it from the component scores below, so changing one of
	 * them leaves this total unchanged.
	 */
	@SerializedName("totalScore")
	private Integer totalScore;
	@SerializedName("mobility")
	private SelectionsTotalScore mobility;
	@SerializedName("age")
	private SelectionsTotalScore age;
	@SerializedName("currentMedication")
	private SelectionsTotalScore currentMedication;
	/**
	 * Serialized under the key "fluids" rather than the field name, so code that reads the JSON
	 * must use that key.
	 */
	@SerializedName("fluids")
	private SelectionsTotalScore fluid;
	@SerializedName("goingToTheToilet")
	private SelectionsTotalScore goingToTheToilet;
	/**
	 * Written to JSON as "sex", while the field and its accessors use the name gender.
	 */
	@SerializedName("sex")
	private SelectionsTotalScore gender;
	@SerializedName("medicalCondition")
	private SelectionsTotalScore medicalCondition;
	@SerializedName("nutritionalIntake")
	private SelectionsTotalScore nutritionalIntake;
	
	@SerializedName("outcome")
	private String outcome;
	@SerializedName("images")
	private List<ImagesUploadModel> images;
	
	public BowelAssessmentTask(ResidentialTaskType taskType, String taskName, DateTime startTimestamp, DateTime endTimestamp,
						   Double actualFluidIntake, Double weightInKg, Integer minimumFluidIntake,
						   Boolean diarrhoea, Boolean constipation, Boolean aidsUsed, Boolean laxative, Boolean faecalIncontinence, Integer totalScore,
						   SelectionsTotalScore mobility, SelectionsTotalScore age, SelectionsTotalScore currentMedication, SelectionsTotalScore fluid,
						   SelectionsTotalScore goingToTheToilet, SelectionsTotalScore gender, SelectionsTotalScore medicalCondition, SelectionsTotalScore nutritionalIntake,
						   String outcome, List<ImagesUploadModel> images
	) {
		// The superclass takes the task name, then the two timestamps, then the type. This
		// constructor's parameters start with the type, so the order differs between the two
		// calls.
		super(taskName, startTimestamp, endTimestamp, taskType);
		this.actualFluidIntake = actualFluidIntake;
		this.weightInKg = weightInKg;
		this.minimumFluidIntake = minimumFluidIntake;
		this.diarrhoea = diarrhoea;
		this.constipation = constipation;
		this.aidsUsed = aidsUsed;
		this.laxative = laxative;
		this.faecalIncontinence = faecalIncontinence;
		this.totalScore = totalScore;
		this.mobility = mobility;
		this.age = age;
		this.currentMedication = currentMedication;
		this.fluid = fluid;
		this.goingToTheToilet = goingToTheToilet;
		this.gender = gender;
		this.medicalCondition = medicalCondition;
		this.nutritionalIntake = nutritionalIntake;
		
		this.outcome=outcome;
		
		// The list is kept by reference, so later changes the caller makes to it show up in this
		// task. No setter replaces it afterwards.
		this.images = images;
	}
	
	public Double getActualFluidIntake() {
		return actualFluidIntake;
	}
	
	public SelectionsTotalScore getAge() {
		return age;
	}
	
	public Boolean getAidsUsed() {
		return aidsUsed;
	}
	
	public Boolean getConstipation() {
		return constipation;
	}
	
	public SelectionsTotalScore getCurrentMedication() {
		return currentMedication;
	}
	
	public Boolean getDiarrhoea() {
		return diarrhoea;
	}
	
	public Boolean getFaecalIncontinence() {
		return faecalIncontinence;
	}
	
	public SelectionsTotalScore getFluid() {
		return fluid;
	}
	
	public SelectionsTotalScore getGender() {
		return gender;
	}
	
	public SelectionsTotalScore getGoingToTheToilet() {
		return goingToTheToilet;
	}
	
	/**
	 * Returns the stored list itself, which is null when the constructor received null.
	 */
	public List<ImagesUploadModel> getImages() {
		return images;
	}
	
	public Boolean getLaxative() {
		return laxative;
	}
	
	public SelectionsTotalScore getMedicalCondition() {
		return medicalCondition;
	}
	
	public Integer getMinimumFluidIntake() {
		return minimumFluidIntake;
	}
	
	public SelectionsTotalScore getMobility() {
		return mobility;
	}
	
	public SelectionsTotalScore getNutritionalIntake() {
		return nutritionalIntake;
	}
	
	public String getOutcome() {
		return outcome;
	}
	
	public Integer getTotalScore() {
		return totalScore;
	}
	
	public Double getWeightInKg() {
		return weightInKg;
	}
	
	public void setActualFluidIntake(Double v) {
		this.actualFluidIntake = v;
	}
	
	public void setAge(SelectionsTotalScore age) {
		this.age = age;
	}
	
	public void setAidsUsed(Boolean v) {
		this.aidsUsed = v;
	}
	
	public void setConstipation(Boolean v) {
		this.constipation = v;
	}
	
	public void setCurrentMedication(SelectionsTotalScore currentMedication) {
		this.currentMedication = currentMedication;
	}
	
	public void setDiarrhoea(Boolean v) {
		this.diarrhoea = v;
	}
	
	public void setFaecalIncontinence(Boolean v) {
		this.faecalIncontinence = v;
	}
	
	public void setFluid(SelectionsTotalScore fluid) {
		this.fluid = fluid;
	}
	
	public void setGender(SelectionsTotalScore gender) {
		this.gender = gender;
	}
	
	public void setGoingToTheToilet(SelectionsTotalScore goingToTheToilet) {
		this.goingToTheToilet = goingToTheToilet;
	}
	
	public void setLaxative(Boolean v) {
		this.laxative = v;
	}
	
	public void setMedicalCondition(SelectionsTotalScore medicalCondition) {
		this.medicalCondition = medicalCondition;
	}
	
	public void setMinimumFluidIntake(Integer v) {
		this.minimumFluidIntake = v;
	}
	
	public void setMobility(SelectionsTotalScore mobility) {
		this.mobility = mobility;
	}
	
	public void setNutritionalIntake(SelectionsTotalScore nutritionalIntake) {
		this.nutritionalIntake = nutritionalIntake;
	}
	
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
	
	public void setTotalScore(Integer totalScore) {
		this.totalScore = totalScore;
	}
	
	public void setWeightInKg(Double v) {
		this.weightInKg = v;
	}
}
