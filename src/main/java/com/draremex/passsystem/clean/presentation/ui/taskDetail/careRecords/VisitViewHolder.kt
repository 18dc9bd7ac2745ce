/*
 * Binds one visit row of a RecyclerView: `bind` classifies the visit as scheduled, unscheduled or
 * non-lead from the mapped result, then fills the header, expanded details, notes box, care worker
 * avatar, nested task list and time-state badge in that order. The holder keeps per-bind state
 * (`type`, `isOpened`, `scheduledInfo`, `leadVisitInfo`, `customisedTermsEntity`) that later steps
 * read, so `bind` must set it before calling the other methods. Clicks and note edits are not
 * acted on here; they are reported as `Result` values, note strings or a `FocusedVisitButton` to
 * callbacks passed in by the host.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import com.draremex.passsystem.clean.presentation.databinding.VisitBinding
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseTaskMapper
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.VisitCheckMode
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.HeaderItemDecoration
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.TasksAdapter
import com.draremex.passsystem.clean.presentation.ui.tasksList.adapter.dpAsPx
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.dp
import com.draremex.passsystem.clean.utils.currentTime
import com.draremex.passsystem.clean.utils.isToday
import com.draremex.passsystem.clean.utils.isYesterday
import com.draremex.passsystem.clean.utils.view.ConnectConstraint
import com.draremex.passsystem.clean.utils.view.ConstraintInstructions
import com.draremex.passsystem.clean.utils.view.DisconnectConstraint
import com.draremex.passsystem.clean.utils.view.updateConstraints
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.koin.java.KoinJavaComponent

/**
 * Constructor callbacks are all optional; when one is null the matching event is dropped silently.
 */
class VisitViewHolder(
    private val containerView: VisitBinding,
    private val imageUtil: ImageUtil,
    private val isVisitView: Boolean = false,
    private val uiGlobalState: UiGlobalState,
    private val visitViewHelper: VisitViewHelper?,
    internal val onVisitNotesChangedListener: OnVisitNotesChangedListener?,
    private val updatedFocusedVisitButton: ((FocusedVisitButton?) -> Unit)?,
) : RecyclerView.ViewHolder(containerView.root) {

    /**
     * Receives every row action as a `Result`: expand or collapse, the visit button, or a tap on
     * the notes area.
     */
    interface OnVisitClickedListener {
        fun onClick(result: Result)
    }

    /**
     * Called with the full note text after each edit the user makes; edits made through
     * `setVisitNotesEditText` without `shouldUpdate` are suppressed.
     */
    interface OnVisitNotesChangedListener {
        fun updateNotes(notes: String)
    }

    /**
     * Refreshed by `getVisitType` on every bind; a non-null `leadVisitInfo` is what makes the row
     * `NON_LEAD`.
     */
    internal var leadVisitInfo: VisitListItemModel.LeadVisitInfo? = null
    internal var scheduledInfo: VisitListItemModel.ScheduledInfo? = null
    /**
     * Copied from the model in `bind`; it decides collapsed versus expanded layout in
     * `setVisitDetails`, `setColor`, `setAdapter` and `bind` itself.
     */
    internal var isOpened: Boolean = false
    /**
     * Stays `SCHEDULED` until `bind` runs `getVisitType`; `getName`, `setIcon`,
     * `setCareWorkerIcon` and `setVisitButtonState` all branch on it.
     */
    internal var type: VisitType = VisitType.SCHEDULED
    /**
     * Kept so that `setVisitButtonState` can word the Finish button without being passed the
     * terms.
     */
    internal var customisedTermsEntity: CustomisedTermsEntity? = null

    /**
     * Resolved lazily from Koin on first access, which is inside `bind` through `getVisitType`.
     */
    private val baseTaskMapper: BaseTaskMapper by KoinJavaComponent.inject(BaseTaskMapper::class.java)

    init {
        containerView.visitNotesEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A tag on the edit text marks a programmatic change that should not be reported.
                if (containerView.visitNotesEditText.tag == null) {
                    // A null `Editable` is reported as an empty string, so listeners always get
                    // non-null text.
                    onVisitNotesChangedListener?.updateNotes(s?.toString() ?: "")
                }
            }
        })
    }

    /**
     * Header views of the collapsed row, hidden whenever a visit button takes their place.
     */
    private fun headerLayouts(): List<View> {
        return listOf(
            containerView.visitTime,
            containerView.visitStatusIconLayout,
            containerView.careworkerPhotos,
        )
    }

    /**
     * When the visit button is visible, `timeBox`'s right edge is pinned to `detailsVisitInfo`;
     * otherwise it is pinned to `visitButtonText`. The old right constraint is disconnected first
     * so the two anchors never both apply. The visibility is read at call time, so the result
     * depends on what ran before this call.
     */
    internal fun setTextPosition(): VisitBinding {
        if (containerView.visitButton.visibility == View.VISIBLE) {
            containerView.containerConstraint.updateConstraints(
                listOf<ConstraintInstructions>(
                    DisconnectConstraint(R.id.timeBox, ConstraintSet.RIGHT),
                    ConnectConstraint(R.id.timeBox, ConstraintSet.RIGHT, R.id.detailsVisitInfo, ConstraintSet.LEFT),
                )
            )
        } else {
            containerView.containerConstraint.updateConstraints(
                listOf<ConstraintInstructions>(
                    DisconnectConstraint(R.id.timeBox, ConstraintSet.RIGHT),
                    ConnectConstraint(R.id.timeBox, ConstraintSet.RIGHT, R.id.visitButtonText, ConstraintSet.LEFT),
                )
            )
        }
        return containerView
    }

    /**
     * Sets `isClickable` explicitly because `removeListener` clears it on the same view when the
     * row collapses.
     */
    private fun addOnClickListener(view: View, onClick: (view: View) -> Unit) {
        view.isClickable = true
        view.setOnClickListener {
            onClick(it)
        }
    }

    private fun removeListener(view: View) {
        view.setOnClickListener(null)
        view.isClickable = false
    }

    /**
     * Under one hour only minutes are shown; otherwise hours plus the leftover minutes. Integer
     * division drops seconds, so 59,999 ms gives 0 minutes.
     */
    private fun getDuration(duration: Long): String {
        return if (duration < TimeUnit.HOURS.toMillis(1)) {
            val mins = (duration / TimeUnit.MINUTES.toMillis(1))
            containerView.root.context.resources.getQuantityString(R.plurals.duration_mins, mins.toInt(), mins)
        } else {
            val hours = (duration / TimeUnit.HOURS.toMillis(1))
            // Example: 5,400,000 ms gives hours = 1 and mins = (5,400,000 − 3,600,000) / 60,000 =
            // 30.
            val mins = (duration - (hours * TimeUnit.HOURS.toMillis(1))) / TimeUnit.MINUTES.toMillis(1)
            // With whole hours, such as 7,200,000 ms, `mins` is 0 and the minutes slot of
            // `duration_hours` gets an empty string.
            containerView.root.context.getString(
                R.string.duration_hours,
                containerView.root.context.resources.getQuantityString(R.plurals.duration_hours, hours.toInt(), hours),
                if (mins == 0L) "" else containerView.root.context.resources.getQuantityString(R.plurals.duration_mins, mins.toInt(), mins)
            )
        }
    }

    /**
     * Sets the text only when it differs, which avoids needless watcher calls on rebind. The tag
     * makes `afterTextChanged` skip reporting, unless `shouldUpdate` is true.
     */
    private fun setVisitNotesEditText(notes: String, shouldUpdate: Boolean = false) = containerView.apply {
        if (visitNotesEditText.text.toString() != notes) {
            val tag = if (shouldUpdate) null else 1
            visitNotesEditText.apply {
                this.tag = tag
                setText(notes)
                // The tag is cleared right away so that the user's own typing is reported again.
                this.tag = null
            }
        }
    }

    /**
     * Hides the inline notes layout and reports a Ready button whose click sends `VisitButton`
     * with this model; some callers show the notes layout again afterwards.
     */
    private fun showStartVisitButton(customisedTermsEntity: CustomisedTermsEntity, model: VisitListItemModel, onVisitClickedListener: OnVisitClickedListener?) =
        containerView.apply {
            visitNotesLayout.visibility = View.GONE
            setVisitButtonState(VisitButtonStates.Ready(customisedTermsEntity.visit)) {
                onVisitClickedListener?.onClick(Result.VisitButton(model))
            }
        }

    /**
     * For active or finished statuses it shows the care worker photo or initials. Scheduled visits
     * that are neither COMPLETE nor PARTIAL are the exception and keep the avatar hidden. Every
     * other status hides the avatar and the upload badge.
     */
    internal fun setCareWorkerIcon(visit: VisitListItemModel) = containerView.apply {
        when (visit.completionStatus) {
            TaskCompletionStatus.IN_PROGRESS,
            TaskCompletionStatus.COMPLETE,
            TaskCompletionStatus.PARTIAL,
            TaskCompletionStatus.NONLEAD,
            TaskCompletionStatus.READY_TO_FINISH -> {
                if (type == VisitType.SCHEDULED &&
                    visit.completionStatus != TaskCompletionStatus.COMPLETE &&
                    visit.completionStatus != TaskCompletionStatus.PARTIAL
                ) {
                    careworkerPhotos.visibility = View.GONE
                } else {

                    uploadVisitQueueBadge.visibility = if (visit.isUploading) View.VISIBLE else View.GONE
                    // The status icon's right margin grows from 4dp to 12dp while the upload badge
                    // is shown, making room for it.
                    val margin = if (visit.isUploading) 12f else 4f
                    (visitStatusIconLayout.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, root.context.resources.displayMetrics).toInt()
                    careworkerPhotos.visibility = View.VISIBLE
                    careworkerLeadPhoto.visibility = if (visit.careWorkerPhoto != null) View.VISIBLE else View.GONE
                    customerInitialsLayout.visibility = if (visit.careWorkerPhoto == null) View.VISIBLE else View.GONE
                    if (visit.careWorkerPhoto != null) {
                        imageUtil.loadImageIntoImageView(careworkerLeadPhoto, visit.careWorkerPhoto) {
                            imageUtil.getRoundImageViewTarget(it)
                        }
                    } else {
                        // Falls back to "Care Worker" when no visit result is mapped or its
                        // display name is null or empty.
                        val careworkerName = baseTaskMapper.getVisitResult(visit.result)?.run {
                            careworkerDisplay.takeIf { !it.isNullOrEmpty() }
                        } ?: "Care Worker"
                        // Initials use up to two letters: for each space-separated word before any
                        // '(', the first letter character in it. For example, "Care Worker (Lead)"
                        // becomes "CW". Words with no letters add nothing, and any exception
                        // leaves the initials empty.
                        val initials = if (careworkerName.isNotBlank()) {
                            try {
                                val index = careworkerName.indexOf('(')
                                val name = careworkerName.subSequence(0, if (index > -1) index else careworkerName.length)
                                name.split(' ').mapNotNull { fragment -> fragment.firstOrNull { it.isLetter() } }
                                    .let { chars ->
                                        var result = ""
                                        for (char in chars) {
                                            result += char
                                        }
                                        result
                                    }
                                    .let { it.subSequence(0, minOf(2, it.length)) }
                                    .toString()
                            } catch (e: Exception) {
                                ""
                            }
                        } else {
                            ""
                        }
                        careworkerInitials.text = initials
                    }
                }
            }
            else -> {
                // Non-active statuses clear the badge and reset the margin to 0dp, so a recycled
                // row does not keep the previous visit's spacing.
                uploadVisitQueueBadge.visibility = View.GONE
                (visitStatusIconLayout.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, root.context.resources.displayMetrics).toInt()
                careworkerPhotos.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses a background and glyph tint from the overdue and opened flags. An opened row uses
     * the same pair whether or not it is overdue. A closed overdue row gets
     * `errorTextVisitClosedColor` and `errorIconVisitClosedColor`. It also sets the name colour
     * and font from `isOpened`.
     */
    private fun setColor(@DrawableRes image: Int? = null, isOverdue: Boolean): VisitBinding {
        val mainColor: Int
        val secondaryColor: Int
        if (isOverdue) {
            mainColor = if (isOpened) R.color.visitIconOpenedColor else R.color.errorTextVisitClosedColor
            secondaryColor = if (isOpened) R.color.backgroundOpenNonLeadColor else R.color.errorIconVisitClosedColor
        } else {
            mainColor = if (isOpened) R.color.visitIconOpenedColor else R.color.textHintColor
            secondaryColor = if (isOpened) R.color.backgroundOpenNonLeadColor else R.color.iconHintColor
        }

        containerView.visitName.setTextColor(
            containerView.root.context.resources.getColor(
                if (isOpened) R.color.secondaryTextColor else R.color.primaryTextColor
            )
        )
        containerView.visitName.typeface = ResourcesCompat.getFont(
            containerView.root.context,
            if (isOpened) R.font.maven else R.font.maven_semibold,
        )
        // A null `image` keeps the current icon resource and only recolours it; `setTaskTimeState`
        // relies on this for overdue visits.
        containerView.visitIcon.apply {
            image?.let { setImageResource(it) }
            // A fresh circle drawable is wrapped and tinted with `mainColor` on each call, and the
            // glyph itself is tinted with `secondaryColor` through `SRC_IN`.
            ContextCompat.getDrawable(containerView.root.context, R.drawable.circle_visit_icon)?.let {
                val wrapped = DrawableCompat.wrap(it)
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(containerView.root.context, mainColor))
                background = wrapped
            }
            setColorFilter(ContextCompat.getColor(context, secondaryColor), PorterDuff.Mode.SRC_IN)
        }

        return containerView
    }

    /**
     * Unscheduled visits always get the add icon. Other visits pick an icon from the start hour:
     * before 12 is morning, before 18 is afternoon, and the rest is night. For example, 17:59
     * gives afternoon and 18:00 gives night. The scheduled or lead start wins over the model's own
     * start.
     */
    internal fun setIcon(visit: VisitListItemModel): VisitBinding = containerView.apply {
        val time = when (type) {
            VisitType.UNSCHEDULED -> return setColor(R.drawable.ic_add_white, false)
            VisitType.SCHEDULED -> DateTime.parse(scheduledInfo?.start ?: visit.start.toString())
            VisitType.NON_LEAD -> DateTime.parse(leadVisitInfo?.scheduledStart ?: visit.start.toString())
        }

        when {
            time.hourOfDay().get() < 12 -> {
                setColor(R.drawable.ic_morning_32dp, false)
            }
            time.hourOfDay().get() < 18 -> {
                setColor(R.drawable.ic_afternoon_32dp, false)
            }
            else -> {
                setColor(R.drawable.ic_night_32dp, false)
            }
        }
    }

    /**
     * This has a side effect: it overwrites `scheduledInfo` and `leadVisitInfo` on each call. Lead
     * info is checked first, so a visit with both kinds of info counts as `NON_LEAD`.
     */
    internal fun getVisitType(visit: VisitListItemModel): VisitType {
        scheduledInfo = baseTaskMapper.getVisitScheduledInfo(visit.result)
        leadVisitInfo = baseTaskMapper.getLeadVisitInfo(visit.result)
        return when {
            leadVisitInfo != null -> {
                VisitType.NON_LEAD
            }
            scheduledInfo == null -> {
                VisitType.UNSCHEDULED
            }
            else -> {
                VisitType.SCHEDULED
            }
        }
    }

    /**
     * Returns the task entities belonging to `visitId`, leaving out the entry whose own id equals
     * the visit id; with no helper it returns an empty list.
     */
    private fun getTaskListForVisit(visitId: String): List<TaskEntity> {
        return visitViewHelper?.taskList?.filter { it.visitTaskId == visitId && it.id != visitId } ?: emptyList()
    }

    /**
     * Never draws a label on the button. It resets the button to visible and enabled and hides the
     * header, then builds text and an image for the given state. A `FocusedVisitButton` carrying
     * `onClick` is passed to the host only when both exist; otherwise null is passed.
     */
    internal fun setVisitButtonState(state: VisitButtonStates, onClick: Function0<Unit>) = containerView.run {
        var description: String? = null
        var image: Drawable? = null
        visitButton.isEnabled = true
        visitButton.visibility = View.VISIBLE
        // Hidden is the only state that undoes this reset, showing the header again and hiding the
        // button.
        headerLayouts().forEach { it.visibility = View.GONE }
        when (state) {
            is VisitButtonStates.Hidden -> {
                visitButton.visibility = View.GONE
                visitButton.isEnabled = false
                headerLayouts().forEach { it.visibility = View.VISIBLE }
            }
            is VisitButtonStates.Cancel -> {
                image = ContextCompat.getDrawable(root.context, R.drawable.ic_cancel_small_24dp)
                description = root.context.getString(R.string.cancel_visit_button, state.text)
            }
            is VisitButtonStates.Ready -> if (type != VisitType.NON_LEAD) {
                image = ContextCompat.getDrawable(root.context, R.drawable.ic_play_20dp)
                description = root.context.getString(R.string.start_visit_button, state.text)
            }
            is VisitButtonStates.Finish -> {
                image = ContextCompat.getDrawable(root.context, R.drawable.ic_reply_24dp)
                // Finish ignores `state.text` and words the label from the stored terms, falling
                // back to "visit".
                description = root.context.getString(R.string.end_visit_button, customisedTermsEntity?.visit ?: "visit")
            }
        }

        // The task list belongs to the visit currently in progress according to the helper, with
        // "0" used when it has none.
        if (description != null && image != null) {
            updatedFocusedVisitButton?.invoke(
                FocusedVisitButton(
                    text = description,
                    image = image,
                    state = state,
                    tasks = getTaskListForVisit(visitViewHelper?.visitInProgressId ?: "0"),
                    onClick = onClick,
                )
            )
        } else {
            updatedFocusedVisitButton?.invoke(null)
        }
    }

    /**
     * Builds a string such as "Due <dd/MM/yyyy> - 09:30 for 1 hour 30 mins" from the start time
     * and a duration in milliseconds formatted by `getDuration`.
     */
    private fun createVisitDescription(startTime: DateTime, visitDuration: Long): String {
        val date = startTime.toString("dd/MM/yyyy")
        val time = startTime.toString("HH:mm")
        val duration = getDuration(visitDuration)
        return "Due $date - $time for $duration"
    }

    /**
     * Non-lead rows get " (Support)" appended unless the display name already contains it;
     * unscheduled rows use the customised visit term.
     */
    internal fun getName(model: VisitListItemModel, customisedTermsEntity: CustomisedTermsEntity?): String {
        return when (type) {
            VisitType.SCHEDULED -> model.displayName
            VisitType.UNSCHEDULED -> "Unscheduled ${customisedTermsEntity?.visit ?: "visit"}"
            VisitType.NON_LEAD -> if (model.displayName.contains("(Support)")) {
                model.displayName
            } else {
                "${model.displayName} (Support)"
            }
        }
    }

    /**
     * Fills the expanded details and notes box and sets the visit button state. It returns either
     * `Unit` or the binding from the button helpers; `bind` ignores the result.
     */
    internal fun setVisitDetails(terms: CustomisedTermsEntity, visit: VisitListItemModel, visitTaggedIn: VisitTaggedIn?, onVisitClickedListener: OnVisitClickedListener?): Any? {
        // Details box.
        val context = containerView.root.context
        val resources = context.resources

        // A collapsed row shows only the header and hides every detail section. It returns before
        // any button state is reported.
        if (!isOpened) {
            val visibleLayouts = listOf(
                containerView.visitTime,
                containerView.visitStatusIconLayout,
                containerView.careworkerPhotos,
            )
            visibleLayouts.forEach { it.visibility = View.VISIBLE }

            val goneLayouts = listOf(
                containerView.detailsVisitInfo,
                containerView.startAndDurationLayout,
                containerView.tagInLayout,
                containerView.tagOutLayout,
                containerView.visitNotesLayout,
                containerView.visitNotesLinearLayout,
                containerView.visitButton,
            )
            goneLayouts.forEach { it.visibility = View.GONE }

            return Unit
        }

        containerView.detailsVisitInfo.visibility = View.VISIBLE

        // Tag-in time is shown once a visit has started or is non-lead. Tag-out is shown only for
        // COMPLETE and NONLEAD.
        containerView.tagInLayout.visibility =
            if (visit.completionStatus in listOf(TaskCompletionStatus.COMPLETE, TaskCompletionStatus.IN_PROGRESS, TaskCompletionStatus.READY_TO_FINISH, TaskCompletionStatus.NONLEAD)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        containerView.tagOutLayout.visibility =
            if (visit.completionStatus in listOf(TaskCompletionStatus.COMPLETE, TaskCompletionStatus.NONLEAD)) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Scheduled visits take the start and minute length from `scheduledInfo`; for example, 45
        // minutes becomes 2,700,000 ms. Without that info they fall back to the model's start and
        // end. Unscheduled visits show no duration.
        val duration: String = when (type) {
            VisitType.SCHEDULED -> {
                scheduledInfo?.let {
                    createVisitDescription(DateTime(it.start), it.durationInMins.toLong() * 60 * 1000)
                } ?: run {
                    createVisitDescription(DateTime(visit.start), visit.end.millis - visit.start.millis)
                }
            }
            VisitType.UNSCHEDULED -> ""
            // The lead visit's start and end strings are parsed here; a parse failure is logged
            // and leaves the duration text empty.
            VisitType.NON_LEAD -> try {
                leadVisitInfo?.let {
                    val sequence = DateTime(it.scheduledStart)
                    val scheduledEnd = DateTime.parse(it.scheduledEnd)
                    val scheduledStart = DateTime.parse(it.scheduledStart)
                    createVisitDescription(sequence, scheduledEnd.millis - scheduledStart.millis)
                } ?: run {
                    createVisitDescription(DateTime(visit.start), visit.end.millis - visit.start.millis)
                }
            } catch (e: Exception) {
                Log.e("VisitViewHolder", e.toString())
                ""
            }
        }

        containerView.startAndDurationLayout.visibility = if (type == VisitType.UNSCHEDULED) View.GONE else View.VISIBLE
        containerView.visitDuration.text = duration

        // Actual start and end times and the check-in/out icons are set only when the mapper
        // returns a visit result; a missing mode shows the UNKNOWN icon.
        baseTaskMapper.getVisitResult(visit.result)?.let {
            containerView.startTime.text = context.getString(R.string.visit_time_start, visit.start.toString("dd/MM/yyyy HH:mm"))
            containerView.endTime.text = context.getString(R.string.visit_time_end, visit.end.toString("dd/MM/yyyy HH:mm"))
            containerView.checkinIcon.setImageDrawable(ContextCompat.getDrawable(context, (it.checkinMode ?: VisitCheckMode.UNKNOWN).img))
            containerView.checkoutIcon.setImageDrawable(ContextCompat.getDrawable(context, (it.checkoutMode ?: VisitCheckMode.UNKNOWN).img))
        }

        // The label reads "add notes" only on the user's own running visit; see
        // `getVisitButtonText`.
        containerView.visitButtonText.text = getVisitButtonText(visit, terms)

        // Notes box.

        if (getVisitType(visit) == VisitType.UNSCHEDULED || visit.tasks.isEmpty()) {
            // The inline notes editor is used for unscheduled visits or visits without tasks. Any
            // other visit gets a tappable notes row that reports `VisitNotes`.
            containerView.visitNotesLinearLayout.visibility = View.VISIBLE
            containerView.visitNotesLayout.visibility = View.GONE

            setVisitNotesEditText(visit.notes ?: "")

            containerView.visitNotesEditText.minHeight = resources.getDimensionPixelSize(R.dimen.edit_text)

            // Notes are editable only while the visit is running (IN_PROGRESS or READY_TO_FINISH)
            // and the user is tagged in.
            if (listOf(TaskCompletionStatus.IN_PROGRESS, TaskCompletionStatus.READY_TO_FINISH).contains(visit.completionStatus) && visitTaggedIn != null) {
                containerView.visitNotesEditText.isFocusableInTouchMode = true
                containerView.notesTitle.text = containerView.root.context.getString(R.string.lead_visit_notes)

                // Hint colour, icon tint and clear-button clickability reflect whether text
                // existed at bind time; typing does not refresh them.
                if (containerView.visitNotesEditText.text.isNullOrEmpty()) {
                    containerView.notesHint.setTextColor(resources.getColor(R.color.hintTextColor, null))
                    containerView.notesEditIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.hintTextColor, null))
                    containerView.clearNotesButton.isClickable = false
                } else {
                    containerView.notesHint.setTextColor(resources.getColor(R.color.colorPrimaryLight, null))
                    containerView.notesEditIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorPrimaryLight, null))
                    containerView.clearNotesButton.isClickable = true
                }

                containerView.clearNotesButton.setOnClickListener {
                    // `shouldUpdate = true` leaves the tag null, so clearing the text is reported
                    // to the notes listener like a user edit.
                    setVisitNotesEditText("", true)
                }

            } else {
                // In read-only mode, an empty note shows the tappable notes row instead of an
                // empty editor. Existing notes appear in a non-focusable editor.
                if (visit.notes.isNullOrEmpty()) {
                    containerView.visitNotesLinearLayout.visibility = View.GONE
                    containerView.visitNotesLayout.visibility = View.VISIBLE
                    containerView.visitNotesLayout.setOnClickListener {
                        onVisitClickedListener?.onClick(Result.VisitNotes(visit))
                    }
                } else {
                    containerView.visitNotesEditText.isFocusableInTouchMode = false
                    containerView.notesHint.setTextColor(resources.getColor(R.color.hintTextColor, null))
                    containerView.notesEditIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.hintTextColor, null))
                    // The visit term's first character is title-cased with the UK locale for the
                    // notes heading.
                    containerView.notesTitle.text = containerView.root.context.getString(R.string.visit_view_notes, terms.visit.replaceFirstChar { char -> char.titlecase(Locale.UK) })
                    setVisitNotesEditText(visit.notes ?: "")
                }
            }
        } else {
            containerView.visitNotesLinearLayout.visibility = View.GONE
            containerView.visitNotesLayout.visibility = View.VISIBLE
            containerView.visitNotesLayout.setOnClickListener {
                onVisitClickedListener?.onClick(Result.VisitNotes(visit))
            }
        }

        // For current visit, we have to add button.
        containerView.visitButton.setOnClickListener(null)
        // Chooses the visit button from the completion status. The button's own listener is
        // cleared just before this, because its action reaches the host through
        // `FocusedVisitButton`.
        return when (visit.completionStatus) {
            TaskCompletionStatus.COMPLETE, TaskCompletionStatus.PARTIAL -> {
                visitViewHelper?.let {
                    // Finished visits can offer a support start only when all of these hold: the
                    // helper allows it, the user is tagged in, no visit is in progress globally,
                    // and the visit falls on today.
                    if (it.supportVisitAvailableForUser(visit.id) &&
                        visitTaggedIn != null &&
                        uiGlobalState.inProgressVisitId == null && plannedForToday(visit)
                    ) {
                        showStartVisitButton(terms, visit, onVisitClickedListener)
                        // Shown again because `showStartVisitButton` has just hidden the notes
                        // layout.
                        containerView.visitNotesLayout.visibility = View.VISIBLE
                        Unit
                    } else {
                        setVisitButtonState(VisitButtonStates.Hidden) {}
                    }
                } ?: setVisitButtonState(VisitButtonStates.Hidden) {}
            }
            // Ready visits need the same conditions except the helper's support check; otherwise
            // the button and notes row are hidden and their click handler is cleared.
            TaskCompletionStatus.READY -> {
                if (uiGlobalState.inProgressVisitId == null &&
                    plannedForToday(visit) && visitTaggedIn != null
                ) {
                    showStartVisitButton(terms, visit, onVisitClickedListener)
                } else {
                    setVisitButtonState(VisitButtonStates.Hidden) {}
                    containerView.visitNotesLayout.visibility = View.GONE
                    containerView.visitNotesLayout.setOnClickListener(null)
                    Unit
                }
            }
            // On-hold visits never show a button or notes row.
            TaskCompletionStatus.ON_HOLD -> {
                setVisitButtonState(VisitButtonStates.Hidden) {}
                containerView.visitNotesLayout.visibility = View.GONE
                containerView.visitNotesLayout.setOnClickListener(null)
                Unit
            }
            TaskCompletionStatus.IN_PROGRESS -> {
                // Without a tag-in the method returns before any button state is reported to the
                // host.
                visitTaggedIn ?: return Unit
                setVisitButtonState(VisitButtonStates.Cancel(terms.visit)) {
                    onVisitClickedListener?.onClick(Result.VisitButton(visit))
                }
            }
            TaskCompletionStatus.READY_TO_FINISH -> {
                // In the visit view a finishing visit gets no button handling at all.
                if (isVisitView) {
                    return Unit
                }
                visitViewHelper?.let {
                    // The user's own visit gets Finish. Someone else's visit can offer a support
                    // start only while no visit is in progress globally.
                    if (it.isThisMyVisit(visit.id)) {
                        setVisitButtonState(VisitButtonStates.Finish(terms.visit)) {
                            onVisitClickedListener?.onClick(Result.VisitButton(visit))
                        }
                    } else if (it.supportVisitAvailableForUser(visit.id)) {
                        if (uiGlobalState.inProgressVisitId == null) {
                            showStartVisitButton(terms, visit, onVisitClickedListener)
                        } else {
                            setVisitButtonState(VisitButtonStates.Hidden) {}
                        }
                    } else {
                        setVisitButtonState(VisitButtonStates.Hidden) {}
                    }
                } ?: Unit
            }
            // Non-lead rows never get a button here; their container tap sends `VisitButton` from
            // `bind` instead.
            TaskCompletionStatus.NONLEAD -> {
                setVisitButtonState(VisitButtonStates.Hidden) {}
            }
            else -> listOf(
                containerView.detailsVisitInfo,
                containerView.startAndDurationLayout,
                containerView.tagInLayout,
                containerView.tagOutLayout,
                containerView.visitNotesLayout,
            ).forEach { it.visibility = View.VISIBLE }.also {
                // Any other status shows all detail sections and then hides the notes row again;
                // `also` runs after the `forEach`.
                containerView.visitNotesLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the given status drawable with its accessibility text, or hides the icon when the
     * drawable is null. The colour is applied to the time text in both cases.
     */
    private fun handleCompletionStatus(@DrawableRes drawable: Int?, @ColorRes color: Int = R.color.symbolSecondaryColor, contentDescription: String?) = containerView.apply {
        drawable?.let {
            visitStatusIcon.apply {
                visibility = View.VISIBLE
                val drawable = ContextCompat.getDrawable(containerView.root.context, it)
                background = drawable
                this.contentDescription = contentDescription
            }
        } ?: run {
            visitStatusIcon.visibility = View.GONE
        }

        visitTime.setTextColor(ContextCompat.getColor(containerView.root.context, color))
    }

    /**
     * Overnight visits count as today too: a visit that started yesterday and ends today returns
     * true.
     */
    private fun plannedForToday(model: VisitListItemModel): Boolean {
        return model.start.isToday() || (model.start.isYesterday() && model.end.isToday())
    }

    /**
     * True as soon as any item is not a `TaskGroupedModel` with COMPLETE status, so items of
     * another type also count as incomplete. An empty list returns false.
     */
    private fun isPartiallyCompleted(tasks: List<TaskListItem>): Boolean {

        tasks.forEach {
            val completionStatus = (it as? TaskGroupedModel)?.completionStatus
            if (completionStatus != TaskCompletionStatus.COMPLETE) {
                return true
            }
        }

        return false
    }

    /**
     * The order matters: `type` and `isOpened` are set first because `getName`, `setIcon`,
     * `setVisitDetails` and `setCareWorkerIcon` read them. `setTaskTimeState` runs after `setIcon`
     * so that the overdue recolouring wins.
     */
    fun bind(model: VisitListItemModel, position: Int, imageUtil: ImageUtil, taskClickListener: TasksAdapter.OnItemClickListener?, onVisitClickedListener: OnVisitClickedListener?, visitTaggedIn: VisitTaggedIn?, customisedTermsEntity: CustomisedTermsEntity?, isLastVisitInDay: Boolean) =
        containerView.apply {
            type = getVisitType(model)
            isOpened = model.isOpened
            this@VisitViewHolder.customisedTermsEntity = customisedTermsEntity
            visitName.text = getName(model, customisedTermsEntity)
            // Null terms abort binding with an exception after the type, opened state and name
            // have already been applied.
            customisedTermsEntity ?: throw NullPointerException("Customised terms for visitViewHolder.kt cannot be null")

            setIcon(model)
            setVisitDetails(customisedTermsEntity, model, visitTaggedIn, onVisitClickedListener)

            setCareWorkerIcon(model)

            // Rows without tasks hide the nested list; `setAdapter` also relies on this check,
            // because it calls `last()` on the list.
            if (model.tasks.isNotEmpty()) {
                setAdapter(model.tasks, visitTaggedIn, imageUtil, taskClickListener)
            } else {
                visitListTasks.visibility = View.GONE
            }

            setTaskTimeState(model, visitTaggedIn)

            // Passes the current `isOpened` with the position, id and status so the host can
            // toggle expansion.
            containerView.root.setOnClickListener {
                onVisitClickedListener?.onClick(Result.Expand(position, model.id, isOpened, model.status))
            }

            if (isOpened) {
                // On an open row, a tap on the container of a non-lead visit sends `VisitButton`
                // instead of `Expand`.
                addOnClickListener(containerView.containerConstraint) {
                    if (type == VisitType.NON_LEAD) {
                        onVisitClickedListener?.onClick(Result.VisitButton(model))
                    } else {
                        onVisitClickedListener?.onClick(Result.Expand(position, model.id, isOpened, model.status))
                    }
                }
                // An opened row is tinted with `backgroundOpenColor` and raised by 1.5dp.
                containerView.containerConstraint.background.setColorFilter(ContextCompat.getColor(containerView.root.context, R.color.backgroundOpenColor), PorterDuff.Mode.SRC_ATOP)
                ViewCompat.setElevation(containerConstraint, 1.5f.dp)

                // The item background marks group edges: the last visit in a group gets the hint
                // colour. Otherwise non-lead rows get a flat tint and other rows get the small
                // list background.
                if (model.isLastOneInGroup) {
                    visitItemLayout.background.setColorFilter(ContextCompat.getColor(containerView.root.context, R.color.hintTextColor), PorterDuff.Mode.SRC_ATOP)
                } else {
                    if (VisitType.NON_LEAD == type) {
                        visitItemLayout.background.setColorFilter(ContextCompat.getColor(containerView.root.context, R.color.backgroundOpenNonLeadColor), PorterDuff.Mode.SRC_ATOP)
                    } else {
                        visitItemLayout.background = ContextCompat.getDrawable(containerView.root.context, R.drawable.background_list_small)
                    }
                }
            } else {
                // A collapsed row loses its container click, drops to no elevation, and uses a
                // shadowed top unless it ends a group or the next row is open.
                removeListener(containerView.containerConstraint)
                containerView.containerConstraint.background.setColorFilter(ContextCompat.getColor(containerView.root.context, R.color.backgroundOpenNonLeadColor), PorterDuff.Mode.SRC_ATOP)
                ViewCompat.setElevation(containerConstraint, 0f.dp)

                if (model.isLastOneInGroup || model.isNextOpened) {
                    visitItemLayout.background.setColorFilter(ContextCompat.getColor(containerView.root.context, R.color.backgroundOpenNonLeadColor), PorterDuff.Mode.SRC_ATOP)
                } else {
                    visitItemLayout.background = ContextCompat.getDrawable(containerView.root.context, R.drawable.background_shadow_top)
                }
            }

            // Runs while the button visibility still reflects `setVisitDetails`, before the
            // open-row step below hides the button.
            setTextPosition()

            // An open row shows the chevron and hides the header and the inline button; any button
            // action was already reported through `updatedFocusedVisitButton`.
            if (isOpened) {
                chevron.visibility = View.VISIBLE
                headerLayouts().forEach { it.visibility = View.GONE }
                visitButton.visibility = View.GONE
            } else {
                chevron.visibility = View.GONE
            }

            // The last visit of a day gets 30dp of bottom padding; every other row gets 1dp.
            if (isLastVisitInDay) {
                visitItemLayout.setPadding(
                    visitItemLayout.paddingLeft,
                    visitItemLayout.paddingTop,
                    visitItemLayout.paddingRight,
                    30.dpAsPx,
                )
            } else {
                visitItemLayout.setPadding(
                    visitItemLayout.paddingLeft,
                    visitItemLayout.paddingTop,
                    visitItemLayout.paddingRight,
                    1.dpAsPx,
                )
            }
        }

    private fun getVisitButtonText(visit: VisitListItemModel, terms: CustomisedTermsEntity): String {
        return when (visit.completionStatus) {
            // Uses the model's own `isThisMyVisit` flag; `setVisitDetails` asks the helper by
            // visit id instead.
            TaskCompletionStatus.IN_PROGRESS, TaskCompletionStatus.READY_TO_FINISH -> if (visit.isThisMyVisit) getVisitButtonTextAddNotes(terms) else getVisitButtonTextViewNotes(terms)
            else -> getVisitButtonTextViewNotes(terms)
        }
    }
    private fun getVisitButtonTextAddNotes(terms: CustomisedTermsEntity) =
        containerView.root.context.getString(R.string.lead_add_notes, terms.visit)

    private fun getVisitButtonTextViewNotes(terms: CustomisedTermsEntity) =
        containerView.root.context.getString(R.string.visit_view_notes, terms.visit)

    /**
     * Running visits (IN_PROGRESS or READY_TO_FINISH) measure time from the tag-in time, or from
     * now if not tagged in, and always as STARTED. That branch only sets the time text and leaves
     * the status icon as it was.
     */
    private fun setTaskTimeState(visit: VisitListItemModel, taggedIn: VisitTaggedIn?) {
        val now = currentTime()
        if (visit.completionStatus == TaskCompletionStatus.IN_PROGRESS ||
            visit.completionStatus == TaskCompletionStatus.READY_TO_FINISH
        ) {
            val taskTimeState = TaskTimeState.calculateTaskTimeState(
                startTaskTime = taggedIn?.tagInTime ?: now,
                endTaskTime = visit.end,
                now = now,
                taskStatus = TaskStatus.STARTED,
                taskCompletionStatus = visit.completionStatus,
                format = TaskTimeState.Format.ShortFormat,
                isVisitTask = true,
            )
            containerView.visitTime.text = taskTimeState.description
        } else {
            // Other visits measure from the visit's start and map the computed due state to a
            // status icon, colour and accessibility text.
            val taskTimeState = TaskTimeState.calculateTaskTimeState(
                startTaskTime = visit.start, // use visit start date for visits
                endTaskTime = visit.end,
                now = now,
                taskStatus = visit.status,
                taskCompletionStatus = visit.completionStatus,
                format = TaskTimeState.Format.ShortFormat,
                isVisitTask = true
            )

            containerView.visitTime.text = taskTimeState.description

            // DONE_COMPLETE still shows the partial icon when any nested task is incomplete, as
            // judged by `isPartiallyCompleted`.
            when (taskTimeState.taskDueState) {
                TaskTimeState.TaskDueState.DONE_COMPLETE -> {
                    val isPartiallyCompleted = isPartiallyCompleted(visit.tasks)
                    handleCompletionStatus(
                        if (isPartiallyCompleted) R.drawable.ic_action_status_partially_done_16dp else R.drawable.ic_action_status_done_16dp,
                        contentDescription = if (isPartiallyCompleted) "Incomplete" else "Complete"
                    )
                }
                TaskTimeState.TaskDueState.DONE_PARTIAL -> handleCompletionStatus(
                    R.drawable.ic_action_status_partially_done_16dp,
                    contentDescription = "Incomplete"
                )
                TaskTimeState.TaskDueState.OVERDUE -> {
                    // Recolours the icon with the overdue palette, keeping the glyph that
                    // `setIcon` chose.
                    setColor(null, true)
                    handleCompletionStatus(R.drawable.ic_action_status_overdue_16dp, R.color.errorTextColor, "Overdue")
                }
                TaskTimeState.TaskDueState.DUE, TaskTimeState.TaskDueState.LATER -> handleCompletionStatus(
                    R.drawable.ic_action_status_later_16dp,
                    contentDescription = "Scheduled"
                )
                TaskTimeState.TaskDueState.ERROR -> handleCompletionStatus(
                    R.drawable.ic_action_status_error_16dp,
                    R.color.exception,
                    "Error"
                )
                else -> handleCompletionStatus(null, contentDescription = null)
            }
        }
    }

    /**
     * On an open row a new `TasksAdapter` is built on each bind, and the list is shown; collapsed
     * rows only hide the list.
     */
    private fun setAdapter(
        tasks: List<TaskListItem>,
        visitTaggedIn: VisitTaggedIn?,
        imageUtil: ImageUtil,
        itemClickListener: TasksAdapter.OnItemClickListener?,
    ) {

        if (isOpened) {
            val adapter = TasksAdapter(imageUtil, itemClickListener, true, uiGlobalState, visitTaggedIn)

            containerView.visitListTasks
                .let {
                    it.isNestedScrollingEnabled = false
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = adapter
                    (it.itemDecorationCount - 1 downTo 0).forEach { i ->
                        if (it.getItemDecorationAt(i) is HeaderItemDecoration) it.removeItemDecorationAt(i)
                    }
                    // Any earlier `HeaderItemDecoration` is removed first, walking from the end so
                    // indices stay valid, so a rebind leaves exactly one.
                    it.addItemDecoration(HeaderItemDecoration(it, false, { itemPosition ->
                        (it.adapter as? TasksAdapter)?.isHeader(itemPosition) == true
                    }))
                }

            // Marks the final task item in place on the passed-in model; this needs a non-empty
            // list, which `bind` guarantees.
            tasks.last().isLastOneInGroup = true
            adapter.updateTaskList(tasks)
            // A full refresh is triggered after the list is replaced.
            adapter.notifyDataSetChanged()
        }
        containerView.visitListTasks.visibility = if (!isOpened) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Actions sent to `OnVisitClickedListener`.
     */
    sealed class Result {
        /**
         * `isOpened` is the state at bind time, before any toggle.
         */
        data class Expand(val position: Int, val visitId: String, val isOpened: Boolean, val status: TaskStatus) : Result()
        data class VisitButton(val model: VisitListItemModel) : Result()
        data class VisitNotes(val model: VisitListItemModel) : Result()
    }

    /**
     * Button states passed to `setVisitButtonState`; the text is the customised visit term.
     */
    sealed class VisitButtonStates {
        object Hidden : VisitButtonStates()
        data class Cancel(val text: String) : VisitButtonStates()
        data class Ready(val text: String) : VisitButtonStates()
        /**
         * `setVisitButtonState` does not read this text; Finish takes its wording from the stored
         * terms.
         */
        data class Finish(val text: String) : VisitButtonStates()
    }
}
