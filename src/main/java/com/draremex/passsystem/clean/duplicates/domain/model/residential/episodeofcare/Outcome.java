/*
 * Holds one care outcome record with its aims, related tasks, statements, notes and completion
 * flag. Gson annotations bind each field to a JSON key, and the class is Serializable for Java
 * serialization. Getters and setters read and write the fields directly, with no copying or
 * checks.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare;

import com.google.gson.annotations.SerializedName;

import com.draremex.passsystem.clean.duplicates.domain.model.visit.Statement;

import java.io.Serializable;
import java.util.List;

public class Outcome implements Serializable {
	@SerializedName("modelVersion")
	protected Integer modelVersion;
	/**
	 * The JSON key "outcomeBid" maps to the businessId field, so renaming either side breaks the
	 * mapping.
	 */
	@SerializedName("outcomeBid")
	private String businessId;
	@SerializedName("aims")
	private String aims;
	@SerializedName("name")
	private String name;
	/**
	 * This field is public and starts as null, so code can reach it without the accessor. It stays
	 * null until it is set or filled from JSON, and getRelatedTasks returns it as it is.
	 */
	@SerializedName("tasks")
	public List<OutcomeRelatedTask> tasks = null;
	@SerializedName("statements")
	private Statement[] statements;
	@SerializedName("notes")
	private String notes;
	/**
	 * A public primitive, so it reads false when the JSON has no "completed" key.
	 */
	@SerializedName("completed")
	public boolean completed;
	
	private static final long serialVersionUID = -5222690133150880717L;
	
	public String getAims() {
		return aims;
	}
	
	public String getBusinessId() {
		return businessId;
	}
	
	public Integer getModelVersion() {
		return modelVersion;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public List<OutcomeRelatedTask> getRelatedTasks() {
		return tasks;
	}
	
	public Statement[] getStatements() {
		return statements;
	}
	
	public boolean isCompleted() {
		return completed;
	}
	
	public void setAims(String aims) {
		this.aims = aims;
	}
	
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
	public void setModelVersion(Integer v) {
		this.modelVersion = v;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setRelatedTasks(List<OutcomeRelatedTask> tasks) {
		this.tasks = tasks;
	}
	
	public void setStatements(Statement[] statements) {
		this.statements = statements;
	}
}
