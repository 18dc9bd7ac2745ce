/*
 * Lets a UI element expose its text and validity and receive an error message.
 */
package com.draremex.passsystem.clean.domain.validators;

public interface Validatable {
	void setError(CharSequence charSequence);
	boolean isContentValid();
	String getContentString();
}
