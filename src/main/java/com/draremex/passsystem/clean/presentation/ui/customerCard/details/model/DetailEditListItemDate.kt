/*
 * Holds a date field as formatted text: the starting DateTime is rendered with the validator's
 * formatter, edits replace that text, and the year, month and day getters parse it back.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.model

import com.draremex.passforcare.domain.entities.validator.DateValidator
import com.draremex.passsystem.clean.utils.currentTime
import org.joda.time.DateTime

class DetailEditListItemDate(
	key: String,
	val value: DateTime?,
	val hint: String,
	val dateValidator: DateValidator
) : DetailEditListItem(key, dateValidator) {

	/**
	 * Starts equal to the formatted original, so hasChanged is false until different text is
	 * stored.
	 */
	private var edited: String = textValue()

	// Parses the edited text, falling back to the current time when nothing is entered
	private fun fromWithFormat(): DateTime {
		return if (finalValue.isNotEmpty()) dateValidator.fromWithFormat(finalValue) else currentTime()
	}

	override val finalValue: String
		get() = edited

	private fun textValue(): String {
		return value?.toString(dateValidator.dateTimeFormater) ?: ""
	}

	fun getYear(): Int = fromWithFormat().year().get()
	// Zero-based month
	fun getMonth(): Int = fromWithFormat().monthOfYear().get() - 1
	fun getDay(): Int = fromWithFormat().dayOfMonth().get()

	override fun hasChanged(): Boolean = textValue() != edited

	// Expects a zero-based month
	fun setDate(year: Int, month: Int, day: Int) {
		// Adding one turns the zero-based month into Joda's one-based month, and the time is fixed
		// at midnight before formatting.
		setNewValue(DateTime(year, month + 1, day, 0, 0).toString(dateValidator.dateTimeFormater))
	}

	override fun setNewValue(value: CharSequence?) {
		edited = value?.toString() ?: ""
	}
}
