/*
 * Lists the results an input validation check can report, including a pass.
 */
package com.draremex.passsystem.clean.domain.validators;

public enum InputValidationError {
	UNKNOWN, EMPTY, TOO_SHORT, TOO_LONG, INVALID, PASS
}
