/*
 * A Serializable task record whose seven string fields Gson maps under the same JSON names. Gson
 * leaves a field null when its key is absent from the JSON.
 */
package com.draremex.passsystem.clean.duplicates.domain.model.residential.episodeofcare;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OutcomeRelatedTask implements Serializable {
	@SerializedName("name")
	public String name;
	@SerializedName("id")
	public String id;
	@SerializedName("date")
	public String date;
	@SerializedName("status")
	public String status;
	@SerializedName("type")
	public String type;
	@SerializedName("notes")
	public String notes;
	@SerializedName("aims")
	public String aims;
}
