/*
 * Bundles one of several UI actions into a no-argument callable: id selects the branch, and target
 * and argument are cast to what that branch needs, so each id must be paired with matching types.
 * Id 0 does nothing when target is null.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.app.DatePickerDialog
import android.content.Context
import android.app.Activity
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowCompat
import com.draremex.passsystem.ui.screens.customer.summary.DateSetListener
import com.draremex.passsystem.ui.screens.mfa.viewmodel.MfaVerifyCodeViewModel
import com.draremex.passsystem.ui.screens.task.list.TaskListModel
import com.draremex.passsystem.ui.screens.task.list.compose.headerTextStyle
import com.draremex.passsystem.ui.screens.ButtonStyle
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

@Suppress("UNCHECKED_CAST")
class ActionRunner(val id: Int, val target: Any?, val argument: Any?) : () -> Unit {

	/**
	 * Date-picker form: id 1 with the callback as target and the context as argument.
	 */
	constructor(context: Context, onDateChanged: (DateTime) -> Unit) : this(1, onDateChanged, context)

	override fun invoke() {
		when (id) {
			0 -> {
				(target as ((String) -> Unit)? ?: return).invoke(argument as String)
			}
			1 -> {
				val date = Ref.ObjectRef<DateTime>()
				date.element = DateTime.now()
				val currentDate = DateTime.now()
				val onDateChanged = target as (DateTime) -> Unit
				val context = argument as Context
				val dateSetListener = DateSetListener(date,context, currentDate, onDateChanged)
				// The platform picker counts months from 0 but DateTime counts from 1, so May (5)
				// is passed as 4.
				val dialog = DatePickerDialog(context,
					dateSetListener,
					currentDate.year, currentDate.monthOfYear - 1, currentDate.dayOfMonth)

				val profileDatePerformed = DateTime.now()
				val maxDateValue: Long = profileDatePerformed.millis
				// Caps selectable dates at the current instant, so no future day can be chosen.
				dialog.datePicker.maxDate = maxDateValue
				dialog.show()
			}
			2 -> {
				val view = target as View
				val windowInsetsController = WindowCompat.getInsetsController((view.context as Activity).window, view)
				// A filled style turns on dark status-bar icons for a light background.
				windowInsetsController.isAppearanceLightStatusBars = (argument as ButtonStyle).isFilled
			}
			3 -> {
				val value = (argument as MutableState<*>).value as String
				val viewModel = target as MfaVerifyCodeViewModel
				viewModel.submitCode(value)
			}
			4 -> {
				val value = (argument as MutableState<*>).value
				val onClick = target as (Any?) -> Unit
				onClick.invoke(value)
			}
			else -> {
				val upper = headerTextStyle
				val m: TaskListModel = argument as TaskListModel
				// Counts attempts, sections and each section's tasks: 2 attempts plus one section
				// of 3 tasks gives 6, so the callback gets 5; null sections add nothing.
				var t = m.attempts.size + (m.sections?.size ?: 0)
				m.sections?.forEach { t += it.taskList.size }
				val onClick = target as (Int) -> Unit
				onClick.invoke((t - 1))
			}
		}
	}
}
