/*
 * Carries extra data attached to a care record: medication details, height and weight history,
 * risk and score history, fluid totals and a threshold, age and sex, and a list of Outcome
 * records. Gson annotations bind every field to a JSON key. The fields are plain state read and
 * written through accessors. Only the three list getters change what they return, giving an empty
 * list in place of null. Numeric fields default to zero when unset, except age, which starts at
 * Integer.MIN_VALUE.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SupportingData implements Serializable {
	
	private static final long serialVersionUID = -2259305406526183275L;
	@SerializedName("location")
	private String location;
	@SerializedName("form")
	private String form;
	@SerializedName("route")
	private String route;
	@SerializedName("dosage")
	private String dosage;
	/**
	 * This field is public and is also reached through isPrn and the two setPrn overloads, so code
	 * may set it directly.
	 */
	@SerializedName("prn")
	public boolean prn;
	@SerializedName("controlCategory")
	private String controlCategory;
	@SerializedName("notes")
	private String notes;
	@SerializedName("admissionHeightInM")
	private double admissionHeightInM;
	@SerializedName("admissionWeightInKG")
	private double admissionWeightInKG;
	@SerializedName("previousHeightInM")
	private double previousHeightInM;
	@SerializedName("previousWeightInKG")
	private double previousWeightInKG;
	@SerializedName("previousWeightLossInKg")
	private double previousWeightLossInKg;
	@SerializedName("previousRisk")
	private double previousRisk;
	@SerializedName("previousTotalScore")
	private int previousTotalScore;
	@SerializedName("bodymap")
	private String bodymap;
	@SerializedName("supportRequired")
	private String supportRequired;
	/**
	 * Age starts at Integer.MIN_VALUE rather than zero, so an unset age can be told apart from a
	 * real age of 0. When Gson builds the object through this class's implicit no-argument
	 * constructor and the JSON has no "age" key, that starting value stays in place.
	 */
	@SerializedName("age")
	private int age = Integer.MIN_VALUE;
	@SerializedName("sex")
	private String sex;
	@SerializedName("prevOutTotal")
	private int prevOutTotal;
	@SerializedName("prevInTotal")
	private int prevInTotal;
	@SerializedName("dailyInTotal")
	private int dailyInTotal;
	@SerializedName("dailyOutTotal")
	private int dailyOutTotal;
	@SerializedName("inThreshold")
	private int inThreshold;
	/**
	 * May be null when absent from the JSON; read it through getOutTypes, which never returns
	 * null.
	 */
	@SerializedName(value = "outTypes")
	private List<String> outTypes;
	@SerializedName(value = "inTypes")
	private List<String> inTypes;
	@SerializedName(value = "outcomes")
	private List<Outcome> outcomes;
	@SerializedName("documentUrl")
	private String documentUrl;
	@SerializedName("docTypeVersionId")
	private String docTypeVersionId;
	
	public double getAdmissionHeightInM() {
		return admissionHeightInM;
	}
	
	public double getAdmissionWeightInKG() {
		return admissionWeightInKG;
	}
	
	public int getAge() {
		return age;
	}
	
	public String getBodymap() {
		return bodymap;
	}
	
	public String getControlCategory() {
		return controlCategory;
	}
	
	public int getDailyInTotal() {
		return dailyInTotal;
	}
	
	public int getDailyOutTotal() {
		return dailyOutTotal;
	}
	
	public String getDocTypeVersionId() {
		return docTypeVersionId;
	}
	
	public String getDocumentUrl() {
		return documentUrl;
	}
	
	public String getDosage() {
		return dosage;
	}
	
	public String getForm() {
		return form;
	}
	
	public int getInThreshold() {
		return inThreshold;
	}
	
	/**
	 * When the field is set, this returns the stored list itself, so changes made through it alter
	 * this object. When the field is null, it returns an immutable empty list, so callers must not
	 * add to the result in that case.
	 */
	public List<String> getInTypes() {
		return inTypes != null ? inTypes : Collections.emptyList();
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public List<String> getOutTypes() {
		return outTypes != null ? outTypes : Collections.emptyList();
	}
	
	/**
	 * Uses the same null fallback as the type lists: an immutable empty list when no outcomes were
	 * set, otherwise the live list.
	 */
	public List<Outcome> getOutcomes() {
		return outcomes != null ? outcomes : Collections.emptyList();
	}
	
	public int getPrevInTotal() {
		return prevInTotal;
	}
	
	public int getPrevOutTotal() {
		return prevOutTotal;
	}
	
	public double getPreviousHeightInM() {
		return previousHeightInM;
	}
	
	public double getPreviousRisk() {
		return previousRisk;
	}
	
	public int getPreviousTotalScore() {
		return previousTotalScore;
	}
	
	public double getPreviousWeightInKG() {
		return previousWeightInKG;
	}
	
	public double getPreviousWeightLossInKg() {
		return previousWeightLossInKg;
	}
	
	public String getRoute() {
		return route;
	}
	
	public String getSex() {
		return sex;
	}
	
	public String getSupportRequired() {
		return supportRequired;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null despite the Boolean return type.
	 */
	public Boolean isPrn() {
		return prn;
	}
	
	public void setAdmissionHeightInM(double admissionHeightInM) {
		this.admissionHeightInM = admissionHeightInM;
	}
	
	public void setAdmissionWeightInKG(double admissionWeightInKG) {
		this.admissionWeightInKG = admissionWeightInKG;
	}
	
	public void setAge(int age) {
		this.age = age;
	}
	
	public void setBodymap(String bodymap) {
		this.bodymap = bodymap;
	}
	
	public void setControlCategory(String controlCategory) {
		this.controlCategory = controlCategory;
	}
	
	public void setDailyInTotal(int dailyInTotal) {
		this.dailyInTotal = dailyInTotal;
	}
	
	public void setDailyOutTotal(int dailyOutTotal) {
		this.dailyOutTotal = dailyOutTotal;
	}
	
	public void setDocTypeVersionId(String docTypeVersionId) {
		this.docTypeVersionId = docTypeVersionId;
	}
	
	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}
	
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	
	public void setForm(String form) {
		this.form = form;
	}
	
	public void setInThreshold(int inThreshold) {
		this.inThreshold = inThreshold;
	}
	
	public void setInTypes(List<String> inTypes) {
		this.inTypes = inTypes;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setOutTypes(List<String> outTypes) {
		this.outTypes = outTypes;
	}
	
	public void setOutcomes(List<Outcome> outcomes) {
		this.outcomes = outcomes;
	}
	
	public void setPrevInTotal(int prevInTotal) {
		this.prevInTotal = prevInTotal;
	}
	
	public void setPrevOutTotal(int prevOutTotal) {
		this.prevOutTotal = prevOutTotal;
	}
	
	public void setPreviousHeightInM(double previousHeightInM) {
		this.previousHeightInM = previousHeightInM;
	}
	
	public void setPreviousRisk(double previousRisk) {
		this.previousRisk = previousRisk;
	}
	
	public void setPreviousTotalScore(int previousTotalScore) {
		this.previousTotalScore = previousTotalScore;
	}
	
	public void setPreviousWeightInKG(double previousWeightInKG) {
		this.previousWeightInKG = previousWeightInKG;
	}
	
	public void setPreviousWeightLossInKg(double previousWeightLossInKg) {
		this.previousWeightLossInKg = previousWeightLossInKg;
	}
	
	/**
	 * A call with a boolean literal or a primitive boolean picks this overload; a call with a
	 * Boolean variable picks the one below.
	 */
	public void setPrn(boolean prn) {
		this.prn = prn;
	}
	
	public void setRoute(String route) {
		this.route = route;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setSupportRequired(String supportRequired) {
		this.supportRequired = supportRequired;
	}
	
	/**
	 * Unboxes the argument into the primitive field, so passing null throws a
	 * NullPointerException; callers must supply a non-null value.
	 */
	public void setPrn(Boolean value) {
		prn = value;
	}
}
