/*
 * Defines the base for validators that check raw text or a Validatable view, and holds the message
 * shown for each error case.
 */
package com.draremex.passsystem.clean.domain.validators;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

abstract public class InputValidator {
	protected final Map<InputValidationError, String> errorMsgMap;
	public InputValidator(Map<InputValidationError, String> errorMsgMap) {
		this.errorMsgMap = errorMsgMap;
	}
	/**
	 * Null and zero-length text count alike, so callers need no separate null test.
	 */
	public static boolean isEmpty(@Nullable CharSequence str) {
		return str == null || str.length() == 0;
	}
	
	abstract public InputValidationError validate(@Nullable CharSequence str);
	abstract public boolean validate(@NonNull Validatable validatableUI);
	
}
