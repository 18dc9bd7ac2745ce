/*
 * Shows one retry attempt of a care record in a bottom sheet. A caller builds the dialog with
 * newInstance, which stores the RetryTaskModel as a parcelable argument. onCreateView inflates the
 * layout, checks that every required child view exists and builds the binding from them.
 * onViewCreated then reads the model back and fills the views from it; when the argument is
 * absent, it shows the host activity's default error and dismisses. The binding exists only
 * between onCreateView and onDestroyView, so binding must not be read outside that window.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

import org.koin.android.ext.android.inject

import app.ui.binding.ProfileHeaderBinding
import app.mapping.DateFormats
import app.mapping.DateTimeUtils
import com.draremex.passsystem.R

class TaskDetailRetryCareRecordDialog : BottomSheetDialogFragment() {

    /**
     * Resolved by Koin on first access, so the first use must come after the dialog is attached.
     */
    private val imageUtil: ImageUtil by inject()
    private var _binding: ProfileHeaderBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView sets _binding or after onDestroyView
     * clears it.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int = R.style.Theme_Passsystem_RetryCareRecordDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.profile_header, container, false)
        // id of the required child view checked last; reported when it is missing
        var missingId = R.id.view_task_detail_retry_care_record
        // The do-while(false) body runs once; any failed lookup breaks out to the throw below, and
        // views that are only looked up, not stored, still have to exist.
        bind@ do {
            ViewBindings.findChildViewById<ImageView>(view, R.id.view_task_detail_retry_care_record) ?: break@bind
            missingId = 2131362017
            val title = ViewBindings.findChildViewById<TextView>(view, 2131362017) ?: break@bind
            missingId = R.id.subtitle
            val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.subtitle) ?: break@bind
            missingId = 2131362411
            val avatar = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362411) ?: break@bind
            missingId = R.id.menu_button
            val menuButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.menu_button) ?: break@bind
            // The inflated root must itself be a ConstraintLayout, otherwise this cast fails with
            // ClassCastException instead of the missing-view error.
            val root = view as ConstraintLayout
            missingId = 2131363268
            val image = ViewBindings.findChildViewById<ImageView>(view, 2131363268) ?: break@bind
            missingId = R.id.label_view
            val label = ViewBindings.findChildViewById<TextView>(view, R.id.label_view) ?: break@bind
            missingId = 2131363450
            ViewBindings.findChildViewById<ImageView>(view, 2131363450) ?: break@bind
            missingId = 2131363452
            ViewBindings.findChildViewById<TextView>(view, 2131363452) ?: break@bind
            missingId = R.id.second_button
            ViewBindings.findChildViewById<NestedScrollView>(view, R.id.second_button) ?: break@bind
            missingId = 2131363759
            ViewBindings.findChildViewById<TextView>(view, 2131363759) ?: break@bind
            missingId = 2131363772
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363772) ?: break@bind
            missingId = 2131363813
            val caption = ViewBindings.findChildViewById<TextView>(view, 2131363813) ?: break@bind
            missingId = R.id.badge
            val badge = ViewBindings.findChildViewById<ImageView>(view, R.id.badge) ?: break@bind
            missingId = 2131363987
            val divider = ViewBindings.findChildViewById<View>(view, 2131363987) ?: break@bind
            // Reached only after every lookup succeeded, so the returned binding never holds a
            // missing view.
            _binding = ProfileHeaderBinding(
                root, title, subtitle, avatar, menuButton, image, label, caption, badge, divider
            )
            return binding.root
        } while (false)
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // identifies the view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no model stored under ARG_RETRY_MODEL, the run branch below shows
        // the error instead.
        arguments?.getParcelable<RetryTaskModel>(ARG_RETRY_MODEL)?.let { model ->
            binding.apply {

                badge.setImageResource(model.type.icon)
                // change badge colour
                val badgeContext = root.context
                // getDrawable may return null, in which case the badge keeps whatever background
                // it already had; wrapping lets setTint apply on older API levels.
                ContextCompat.getDrawable(badgeContext, R.drawable.ic_task_detail_retry_care_record)?.let { drawable ->
                    val wrapped = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrapped,
                        ContextCompat.getColor(badgeContext, model.type.color)
                    )
                    badge.background = wrapped
                }

                caption.text = model.taskDisplay
                title.text = model.attemptDate.getTime()
                imageUtil.loadEmployeeImageIntoImageView(this.avatar, model.cwBid, model.cwPhotoKey, null) {
                    imageUtil.getRoundImageViewTarget(it)
                }
                subtitle.text = model.cwDisplay

                label.text = model.notes

                // reason image
                val hasReason = model.notes.isNotEmpty()

                image.isVisible = hasReason
                label.isVisible = hasReason
            }
        } ?: run {
            displayError()
        }
        // Set in both branches, including after the error path has already called dismiss.
        binding.menuButton.setOnClickListener { dismiss() }
    }

    /**
     * Compares both year and day of year with now, so the same day one year earlier does not count
     * as today; any earlier day is formatted with DateFormats.dateTimeDisplay instead.
     */
    private fun DateTime.getTime(): String {
        val now = DateTime.now()
        val today = if (year == now.year && dayOfYear == now.dayOfYear) {
            "Attempted Today, ${DateTimeUtils.formatIsoDateTime(this)}"
        } else {
            val isoDateTimeFormat: DateTimeFormatter = DateTimeUtils.isoDateTimeFormat
            this.toString(DateFormats.dateTimeDisplay)
        }
        return today
    }

    private fun displayError() {
        // Context is null once the dialog is detached, and it may not be a BaseActivity; in either
        // case only dismiss runs.
        val baseActivity = context as? BaseActivity
        baseActivity?.displayDefaultError()
        dismiss()
    }

    companion object {

        const val TAG = "TaskDetailRetryCareRecordDialog"
        private const val ARG_RETRY_MODEL = "ARG_RETRY_MODEL"

        /**
         * Passing the model through arguments lets the fragment manager restore it when it
         * recreates the dialog, which a constructor parameter would not.
         */
        fun newInstance(model: RetryTaskModel): TaskDetailRetryCareRecordDialog {
            return TaskDetailRetryCareRecordDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_RETRY_MODEL, model)
                }
            }
        }
    }
}
