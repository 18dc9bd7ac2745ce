/*
 * Presents a picker for the network environment: a list of environment names, a custom URL field,
 * and Done and Cancel buttons. Row taps reach onEnvironmentClicked from the adapter. A non-custom
 * type is reported to the listener from setListener and the dialog closes, while CUSTOM reveals
 * the URL field and enables Done. Done validates the typed URL, stores it on the injected
 * NetworkEnvironment and reports CUSTOM. Without a listener, selections only toggle the field.
 */
package com.draremex.passsystem.clean.duplicates.ui.component.environmentselector

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import java.net.MalformedURLException
import java.net.URL
import org.koin.android.ext.android.inject

class EnvironmentPickerDialog : DialogFragment(), EnvironmentSelectionListener {

	companion object {
		@JvmStatic
		val TAG: String = EnvironmentPickerDialog::class.java.name
	}

	private val networkEnvironment: NetworkEnvironment by inject()
	private lateinit var containerView: View
	private var customEnvironment: EditText? = null
	private lateinit var environmentList: RecyclerView
	private lateinit var environmentSelectorAdapter: EnvironmentSelectorAdapter
	/**
	 * Stays null until setListener is called; every selection path checks it before reporting.
	 */
	private var listener: EnvironmentSelectorListener? = null

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The builder and the layout inflater both need the host activity, so a detached fragment
		// fails here.
		val activity = activity ?: throw RuntimeException("Activity not set")

		val builder = AlertDialog.Builder(activity)
		val inflater = activity.layoutInflater
		// Inflated with no parent because the AlertDialog supplies the container when setView
		// attaches it.
		containerView = inflater.inflate(R.layout.environment_selector_modal, null)

		builder.setView(containerView)
			.setTitle(getString(R.string.environment_selector_title))
			.setPositiveButton(R.string.common_done, null)
			.setNegativeButton(R.string.common_cancel) { _, _ ->
				dismiss()
			}

		val dialog = builder.create()
		customEnvironment = containerView.findViewById(R.id.tvCustomUrl)
		environmentList = containerView.findViewById(R.id.recyclerEnvironments)
		// Prefills the field with the URL of the currently stored environment, so Done without
		// edits keeps it.
		customEnvironment?.setText(networkEnvironment.getEnvironment().url.toString())
		environmentSelectorAdapter = EnvironmentSelectorAdapter(this)

		// With no context, the list gets no adapter or layout manager and shows no rows.
		context?.let {
			environmentList.adapter = environmentSelectorAdapter
			environmentList.layoutManager = LinearLayoutManager(it)
		}

		environmentSelectorAdapter.updateItems(NetworkEnvironment.urlNames.toList())
		// AlertDialog buttons exist only once the dialog is shown, so the positive button is
		// disabled from the show callback, which also attaches its click handling so that an
		// invalid URL keeps the dialog open.
		dialog.setOnShowListener {
			toggleCustomEnvironmentSelection(false)
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
				val enteredUrl = customEnvironment?.text.toString()

				if (validateAndConfirmCustomUrl(enteredUrl)) {
					// With no listener, the entered URL is not saved and the dialog stays open.
					val currentListener = listener ?: return@setOnClickListener
					// Saves the URL, then dismisses, then notifies the listener with CUSTOM.
					networkEnvironment.setCustomUrl(enteredUrl)
					dismiss()
					currentListener.onEnvironmentSelected(NetworkEnvironment.Type.CUSTOM)
				}
			}
		}

		// The Showkase button in the shared layout is hidden, so nothing in this dialog opens that
		// browser.
		containerView.findViewById<Button>(R.id.btnOpenShowkase).visibility = View.GONE

		return dialog
	}

	override fun onEnvironmentClicked(position: Int) {
		// The row position indexes the enum directly, so urlNames must list names in Type
		// declaration order; for example, position 0 maps to the first constant.
		val type: NetworkEnvironment.Type = NetworkEnvironment.Type.values()[position]
		onEnvironmentSelectedHandler(type)
	}

	private fun onEnvironmentSelectedHandler(environmentType: NetworkEnvironment.Type) {
		val isCustom: Boolean = (environmentType == NetworkEnvironment.Type.CUSTOM)
		toggleCustomEnvironmentSelection(isCustom)

		// CUSTOM waits for Done; any other type is reported at once, but only when a listener is
		// set.
		if (!isCustom) {
			listener?.let {
				dismiss()
				it.onEnvironmentSelected(environmentType)
			}
		}
	}

	private fun toggleCustomEnvironmentSelection(isEnabled: Boolean) {
		(dialog as? AlertDialog)?.let {
			// INVISIBLE keeps the field's space, so the list does not shift when the field is
			// toggled.
			customEnvironment?.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
			it.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = isEnabled
		}
	}

	/**
	 * helper function to open Showkase browser
	 */
	private fun openShowkaseBrowser(dialog: EnvironmentPickerDialog, view: View) {
		dialog.startActivity(
			Intent(
				dialog.requireContext(),
				ShowkaseBrowserActivity::class.java
			).putExtra(
				"SHOWKASE_ROOT_MODULE",
				"com.draremex.passsystem.UiRootModule"
			)
		)
	}

	/**
	 * Sets a listener for the provided type of event
	 *
	 * @param listener For receiving event callbacks
	 */
	fun setListener(listener: EnvironmentSelectorListener) {
		this.listener = listener
	}

	/**
	 * Validates if a String URL is well formed and of valid length
	 *
	 * @param stringUrl String representing the URL
	 * @return If the URL is valid
	 */
	@VisibleForTesting
	internal fun validateAndConfirmCustomUrl(stringUrl: String): Boolean {
		return try {
			val url = URL(stringUrl)
			url.toString().isNotEmpty()
		} catch (e: MalformedURLException) {
			customEnvironment?.error = "You have entered an invalid url"
			false
		}
	}

	interface EnvironmentSelectorListener {
		fun onEnvironmentSelected(environmentType: NetworkEnvironment.Type)
	}
}
