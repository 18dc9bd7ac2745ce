/*
 * Feeds a RecyclerView with a mixed list of task, visit, customer, location, header, separator and
 * load-more rows kept in one mutable list. Callers fill the list through addItems or
 * updateTaskList. Counts, view types, binding and active-visit updates all read it through
 * filteredItems, which hides the load-more row, sticky date headers and every unopened visit once
 * any visit is opened. getItemViewType maps each model class to an integer code,
 * onCreateViewHolder builds the matching holder (mostly by looking up child views by hand and
 * assembling the binding), and onBindViewHolder casts holder and item back by that same code.
 * toggle and otherItemClicked change which visit is open, redraw the whole list and report through
 * onVisitExpanded.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import com.draremex.passsystem.clean.presentation.databinding.TaskUngroupedInfoBinding
import com.draremex.passsystem.clean.presentation.databinding.DateStickyHeaderBinding
import com.draremex.passsystem.clean.presentation.databinding.LightDateStickyHeaderBinding
import com.draremex.passsystem.clean.presentation.databinding.VisitDateStickyHeaderBinding
import com.draremex.passsystem.clean.presentation.databinding.RetryTaskGroupedBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskGroupedBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskGroupedVisitBinding
import com.draremex.passsystem.clean.presentation.databinding.LoadMoreBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskGroupSeparatorBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskUngroupedBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskCompletedHeaderBinding
import com.draremex.passsystem.clean.presentation.databinding.TaskCompletedBinding
import com.draremex.passsystem.clean.presentation.databinding.CustomerBinding
import com.draremex.passsystem.clean.presentation.databinding.VisitBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.task.CustomerItemModel
import com.draremex.passsystem.clean.domain.model.task.LoadMoreDoneItemModel
import com.draremex.passsystem.clean.domain.model.task.LocationInTaskListModel
import com.draremex.passsystem.clean.domain.model.task.NotStickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.RetryTaskModel
import com.draremex.passsystem.clean.domain.model.task.StickyDateHeaderItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedHeader
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.model.task.TaskGroupDividerItemModel
import com.draremex.passsystem.clean.domain.model.task.TaskGroupedModel
import com.draremex.passsystem.clean.domain.model.task.TaskListItem
import com.draremex.passsystem.clean.domain.model.task.TaskUngroupedModel
import com.draremex.passsystem.clean.domain.model.task.VisitListItemModel
import com.draremex.passsystem.clean.domain.model.task.VisitTaggedIn
import com.draremex.passsystem.clean.presentation.globalState.UiGlobalState
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.FocusedVisitButton
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskCompletedHeaderViewHolder
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.TaskCompletedViewHolder
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.VisitViewHelper
import com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords.VisitViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.inflate
import com.draremex.passsystem.R

/**
 * @param isVisitView whether this is being used to construct the Visits list (as opposed to Tasks)
 */
class TasksAdapter(
    private val imageUtil: ImageUtil,
    private val itemClickListener: TasksAdapter.OnItemClickListener? = null,
    private val isVisitView: Boolean = false,
    private val uiGlobalState: UiGlobalState,
    private val visitTaggedIn: VisitTaggedIn? = null,
    private val loadMoreClickListener: LoadMoreViewHolder.OnLoadMoreClickListener? = null,
    private val visitClickedListener: VisitViewHolder.OnVisitClickedListener? = null,
    private val visitNotesChangedListener: VisitViewHolder.OnVisitNotesChangedListener? = null,
    private val taskCompletedClickListener: TaskCompletedViewHolder.OnItemClickListener? = null,
    private val onRetryTaskClickListener: RetryTaskGroupedViewHolder.OnClickListener? = null,
    private val customisedTerms: CustomisedTermsEntity? = null,
    private val visitViewHelper: VisitViewHelper? = null,
    private val onVisitExpanded: ((visitScrollToFirst: Boolean) -> Unit)? = null,
    private val updatedFocusedVisitButton: ((name: FocusedVisitButton?) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder, so a new
     * row type needs a case in all three. Each value must be distinct or a later when branch
     * becomes unreachable. Only equality matters, not order: NOT_STICKY_HEADER is 12 and
     * VISIT_WITH_NOTES is 13, after TASK_GROUPED_RETRIED at 11.
     */
    companion object {
        const val TASK_GROUPED = 1
        const val TASK_UNGROUPED = 2
        const val CUSTOMER = 3
        const val LOCATION = 4
        const val SEPARATOR = 5
        const val STICKY_HEADER = 6
        const val NOT_STICKY_HEADER = 12
        const val LOAD_MORE_HEADER = 7
        const val TASK_COMPLETED = 8
        const val TASK_COMPLETED_HEADER = 9
        const val VISIT = 10
        const val VISIT_WITH_NOTES = 13
        const val TASK_GROUPED_RETRIED = 11
    }

    /**
     * Backing store for every row, opened or not. items hands out this same list rather than a
     * copy, so edits made through it change what the adapter shows, and no notify call follows
     * them.
     */
    private val mutableItems: MutableList<TaskListItem> = mutableListOf()

    val items get() = mutableItems

    /**
     * Null until the first VISIT_WITH_NOTES holder is created in onCreateViewHolder. clear, toggle
     * and updateTaskList leave it untouched.
     */
    var openedVisitViewHolder: VisitViewHolder? = null

    /**
     * Appends items, or inserts them at position, which indexes the full backing list rather than
     * the filtered one and must lie in 0..size, or addAll throws IndexOutOfBoundsException. It
     * then reports through onVisitExpanded whether any visit in the whole list is opened. No
     * notify call is made here, so the RecyclerView only sees the change once something notifies
     * the adapter.
     */
    fun addItems(items: List<TaskListItem>, position: Int? = null) {
        if (position == null) {
            mutableItems.addAll(items)
        }else{
            mutableItems.addAll(position, items)
        }
        if (isVisitSelected()){
            onVisitExpanded?.invoke(true)
        }else{
            onVisitExpanded?.invoke(false)
        }
    }

    /**
     * Empties the backing list without notifying the adapter. openedVisitViewHolder keeps whatever
     * holder it last held.
     */
    fun clear() {
        mutableItems.clear()
    }

    /**
     * Recomputed on every access, so each getItemCount, getItemViewType and onBindViewHolder call
     * scans mutableItems again. With no visit opened it returns the backing list itself. With one
     * opened it drops load-more rows, sticky date headers and unopened visits, while not-sticky
     * headers and all other rows stay. Example: [sticky header, visit A closed, visit B opened,
     * load more, task] becomes [visit B opened, task].
     */
    val filteredItems: List<TaskListItem>
        get() {
            if (isVisitSelected()){
                return mutableItems.filter {
                    when {
                        (it is LoadMoreDoneItemModel) -> false
                        (it is StickyDateHeaderItemModel) -> false
                        (it is VisitListItemModel) -> it.isOpened
                        else -> true
                    }
                }
            }else {
                return mutableItems
            }
        }

    /**
     * Counts the filtered view, so every adapter position used in this class indexes
     * filteredItems, not mutableItems.
     */
    override fun getItemCount(): Int {
        println("getItemCount: ${filteredItems.count()}")

        return filteredItems.count()
    }

    /**
     * True for the date rows that stick to the top of the list.
     */
    fun isHeader(position: Int): Boolean = getItemViewType(position) == STICKY_HEADER

    /**
     * Matches model classes in the order listed. Any other item yields -1, which
     * onCreateViewHolder turns into a plain TaskGroupedViewHolder and onBindViewHolder leaves
     * unbound. An opened VisitListItemModel gets VISIT_WITH_NOTES and a closed one gets VISIT, so
     * toggling a visit changes its view type and its holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = filteredItems[position]
        return when {
            item is TaskGroupedModel -> TASK_GROUPED
            item is TaskUngroupedModel -> TASK_UNGROUPED
            item is CustomerItemModel -> CUSTOMER
            item is LocationInTaskListModel -> LOCATION
            item is TaskGroupDividerItemModel -> SEPARATOR
            item is StickyDateHeaderItemModel -> STICKY_HEADER
            item is NotStickyDateHeaderItemModel -> NOT_STICKY_HEADER
            item is LoadMoreDoneItemModel -> LOAD_MORE_HEADER
            item is TaskCompletedModel -> TASK_COMPLETED
            item is TaskCompletedHeader -> TASK_COMPLETED_HEADER
            item is VisitListItemModel -> {
                if (item.isOpened) VISIT_WITH_NOTES
                else VISIT
            }
            item is RetryTaskModel -> TASK_GROUPED_RETRIED
            else -> -1
        }
    }

    /**
     * Scans the full list, not the filtered one, and returns from the whole function at the first
     * opened visit, with map serving only as a loop. An empty list, or one without visits, gives
     * false.
     */
    fun isVisitSelected(): Boolean{
        mutableItems.filterIsInstance<VisitListItemModel>().map {
            if (it.isOpened) return true
        }
        return false
    }

    /**
     * Each branch casts the holder by its view type and the item by the class that getItemViewType
     * matched for that type at this position. A type with no branch here, such as -1, leaves the
     * holder as it was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = filteredItems[position]
        when (holder.itemViewType) {
            TASK_GROUPED -> {
                // isVisitView is fixed at construction, so the holder class chosen in
                // onCreateViewHolder is the one this cast expects.
                if (isVisitView){
                    val viewHolder =
                        holder as TaskGroupedVisitViewHolder
                    viewHolder.bind(item as TaskGroupedModel, itemClickListener)
                }else{
                    val viewHolder =
                        holder as TaskGroupedViewHolder
                    viewHolder.bind(item as TaskGroupedModel, itemClickListener)
                }
            }
            SEPARATOR -> {
                val viewHolder =
                    holder as TaskGroupSeparatorViewHolder
                viewHolder.bind(item as TaskGroupDividerItemModel)
            }
            TASK_UNGROUPED -> {
                val viewHolder =
                    holder as TaskUngroupedViewHolder
                viewHolder.bind(item as TaskUngroupedModel, itemClickListener)
            }
            LOCATION -> {
                val viewHolder = holder as LocationViewHolder
                viewHolder.bind(item as LocationInTaskListModel)
            }
            CUSTOMER -> {
                val viewHolder = holder as CustomerViewHolder
                viewHolder.bind(item as CustomerItemModel)
            }
            STICKY_HEADER -> {
                if (isVisitView){
                    val viewHolder =
                    holder as TaskDateStickyHeaderVisitViewHolder
                    viewHolder.bind(item as StickyDateHeaderItemModel)
                }else{
                    val viewHolder =
                    holder as TaskDateStickyHeaderViewHolder
                    viewHolder.bind(item as StickyDateHeaderItemModel)
                }
            }
            LOAD_MORE_HEADER -> {
                val viewHolder =
                    holder as LoadMoreViewHolder
                viewHolder.bind(item as LoadMoreDoneItemModel, loadMoreClickListener)
            }
            TASK_COMPLETED -> {
                val viewHolder = holder as TaskCompletedViewHolder
                viewHolder.bind(item as TaskCompletedModel, taskCompletedClickListener)
            }
            TASK_COMPLETED_HEADER -> {
                val viewHolder = holder as TaskCompletedHeaderViewHolder
                viewHolder.bind(item as TaskCompletedHeader)
            }
            // The light holder binds a StickyDateHeaderItemModel, so the date, group title and
            // last-in-group flag of the not-sticky item are copied into a new one on every bind.
            NOT_STICKY_HEADER -> {
                val viewHolder =
                    holder as TaskDateStickyHeaderLightViewHolder
                val itemHeader = (item as NotStickyDateHeaderItemModel)
                viewHolder.bind(
                    StickyDateHeaderItemModel(
                        itemHeader.dateTime,
                        itemHeader.groupTitle,
                        itemHeader.isLastOneInGroup
                    )
                )
            }
            VISIT_WITH_NOTES -> {
                val viewHolder = holder as VisitViewHolder
                val nextPosition = position + 1

                // True only when a following row exists in the filtered list and is a sticky date
                // header. An opened visit means sticky headers are filtered out, so in this branch
                // the flag is always false.
                val isNextItemDateHeader =
                    (nextPosition < itemCount && getItemViewType(nextPosition) == STICKY_HEADER)
                viewHolder.bind(
                    item as VisitListItemModel,
                    position,
                    imageUtil,
                    itemClickListener,
                    visitClickedListener,
                    visitTaggedIn,
                    customisedTerms,
                    isNextItemDateHeader
                )
            }
            // Binds exactly as VISIT_WITH_NOTES does. The two types differ only in that
            // onCreateViewHolder records VISIT_WITH_NOTES holders in openedVisitViewHolder.
            VISIT -> {
                val viewHolder = holder as VisitViewHolder
                val nextPosition = position + 1

                // Example: with itemCount 6 and this visit at position 4, position 5 is checked
                // and the flag is true if it is a sticky header. At position 5, nextPosition
                // equals itemCount, and the && stops before any type is read, so the flag is
                // false.
                val isNextItemDateHeader =
                    (nextPosition < itemCount && getItemViewType(nextPosition) == STICKY_HEADER)
                viewHolder.bind(
                    item as VisitListItemModel,
                    position,
                    imageUtil,
                    itemClickListener,
                    visitClickedListener,
                    visitTaggedIn,
                    customisedTerms,
                    isNextItemDateHeader
                )
            }
            TASK_GROUPED_RETRIED -> {
                val viewHolder = holder as RetryTaskGroupedViewHolder
                viewHolder.bind(item as RetryTaskModel, onRetryTaskClickListener)
            }
        }
    }

    // Error raised when a required child view is absent from an inflated layout
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Most branches inflate a layout with parent and false as the last arguments, look each
     * required child up with ViewBindings.findChildViewById, and throw through
     * missingViewException when one is absent, then build the binding object by hand. Some lookups
     * keep no result and only check that the child exists. The casts of the layout root to
     * LinearLayout, RelativeLayout or TextView throw ClassCastException if the root has another
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TASK_GROUPED -> {
                if (isVisitView){
                    val view = ViewInflater.inflate(parent, R.layout.task_grouped_visit, parent, false)
                    val firstImage = ViewBindings.findChildViewById<ImageView>(view, R.id.first_image)
                        ?: throw missingViewException(view, R.id.first_image)
                    val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text_view)
                        ?: throw missingViewException(view, R.id.first_text_view)
                    val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout_view)
                        ?: throw missingViewException(view, R.id.content_layout_view)
                    val secondImage = ViewBindings.findChildViewById<ImageView>(view, R.id.second_image)
                        ?: throw missingViewException(view, R.id.second_image)
                    ViewBindings.findChildViewById<Guideline>(view, R.id.view_tasks)
                        ?: throw missingViewException(view, R.id.view_tasks)
                    val firstButton = ViewBindings.findChildViewById<ImageButton>(view, 2131363977)
                        ?: throw missingViewException(view, 2131363977)
                    val innerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363978)
                        ?: throw missingViewException(view, 2131363978)
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363980)
                        ?: throw missingViewException(view, 2131363980)
                    val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.third_text)
                        ?: throw missingViewException(view, R.id.third_text)
                    val root = view as LinearLayout
                    ViewBindings.findChildViewById<Guideline>(view, 2131364126)
                        ?: throw missingViewException(view, 2131364126)
                    val secondButton = ViewBindings.findChildViewById<ImageButton>(view, 2131364210)
                        ?: throw missingViewException(view, 2131364210)
                    // root fills two slots: the binding root, and the slot after thirdText.
                    val binding = TaskGroupedVisitBinding(
                        root, firstImage, firstText, contentLayout, secondImage, firstButton,
                        innerLayout, secondText, thirdText, root, secondButton
                    )
                    TaskGroupedVisitViewHolder(binding)
                }else{
                    // The non-visit grouped row uses the generated inflate with parent instead of
                    // the manual lookups above.
                    val binding = TaskGroupedBinding.inflate(
                        LayoutInflater.from(parent.context), parent
                    )
                    TaskGroupedViewHolder(binding)
                }
            }
            TASK_UNGROUPED -> {
                val view = ViewInflater.inflate(parent, R.layout.task_ungrouped_info, parent, false)
                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text_view)
                    ?: throw missingViewException(view, R.id.first_text_view)
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout_view)
                    ?: throw missingViewException(view, R.id.content_layout_view)
                val firstLabel = ViewBindings.findChildViewById<TextView>(view, R.id.first_label)
                    ?: throw missingViewException(view, R.id.first_label)
                val secondLabel = ViewBindings.findChildViewById<TextView>(view, R.id.second_label)
                    ?: throw missingViewException(view, R.id.second_label)
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, R.id.second_image)
                    ?: throw missingViewException(view, R.id.second_image)
                val infoView = ViewBindings.findChildViewById<View>(view, R.id.info_view)
                    ?: throw missingViewException(view, R.id.info_view)
                // The two info views are looked up inside infoView, not the row root, and are
                // wrapped in their own TaskUngroupedInfoBinding, which the row binding holds.
                val infoImage = ViewBindings.findChildViewById<AppCompatImageView>(infoView, R.id.info_image)
                    ?: throw missingViewException(infoView, R.id.info_image)
                val infoIcon = ViewBindings.findChildViewById<ImageView>(infoView, R.id.info_icon)
                    ?: throw missingViewException(infoView, R.id.info_icon)
                val infoBinding = TaskUngroupedInfoBinding(infoView as LinearLayout, infoImage, infoIcon)
                val firstButton = ViewBindings.findChildViewById<ImageButton>(view, 2131363977)
                    ?: throw missingViewException(view, 2131363977)
                ViewBindings.findChildViewById<LinearLayout>(view, 2131363978)
                    ?: throw missingViewException(view, 2131363978)
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363980)
                    ?: throw missingViewException(view, 2131363980)
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.third_text)
                    ?: throw missingViewException(view, R.id.third_text)
                val secondButton = ViewBindings.findChildViewById<ImageButton>(view, 2131364210)
                    ?: throw missingViewException(view, 2131364210)
                val root = view as LinearLayout
                val binding = TaskUngroupedBinding(
                    root, firstText, firstLabel, secondLabel, secondImage, infoBinding,
                    firstButton, secondText, thirdText, secondButton
                )
                // Unlike the grouped holders, this holder and CustomerViewHolder also receive
                // imageUtil.
                TaskUngroupedViewHolder(binding, imageUtil)
            }
            CUSTOMER -> {
                val view = ViewInflater.inflate(parent, R.layout.customer, parent, false)
                val customerImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.customer_image)
                    ?: throw missingViewException(view, R.id.customer_image)
                val firstLabel = ViewBindings.findChildViewById<TextView>(view, R.id.first_label)
                    ?: throw missingViewException(view, R.id.first_label)
                val secondLabel = ViewBindings.findChildViewById<TextView>(view, R.id.second_label)
                    ?: throw missingViewException(view, R.id.second_label)
                val root = view as LinearLayout
                val binding = CustomerBinding(root, customerImage, firstLabel, secondLabel)
                CustomerViewHolder(binding, imageUtil)
            }
            LOCATION -> {
                // Location rows use the inflate extension with no binding, and LocationViewHolder
                // receives the bare view.
                val view = parent.inflate(R.layout.location)
                LocationViewHolder(view)
            }
            SEPARATOR -> {
                val view = ViewInflater.inflate(parent, R.layout.task_group_separator, parent, false)
                val separatorView = ViewBindings.findChildViewById<View>(view, R.id.separator_view)
                    ?: throw missingViewException(view, R.id.separator_view)
                val separatorText = ViewBindings.findChildViewById<TextView>(view, R.id.separator_text)
                    ?: throw missingViewException(view, R.id.separator_text)
                val root = view as LinearLayout
                val binding = TaskGroupSeparatorBinding(root, separatorView, separatorText)
                TaskGroupSeparatorViewHolder(binding)
            }
            STICKY_HEADER -> {
                if (isVisitView){
                    // The Visits list uses a header layout whose root is a RelativeLayout, while
                    // the task header below uses a LinearLayout root. Both find their text under
                    // the same id.
                    val view = ViewInflater.inflate(parent, R.layout.visit_date_sticky_header, parent, false)
                    val root = view as RelativeLayout
                    val headerText = ViewBindings.findChildViewById<TextView>(view, 2131362483)
                        ?: throw missingViewException(view, 2131362483)
                    val binding = VisitDateStickyHeaderBinding(root, headerText)
                    TaskDateStickyHeaderVisitViewHolder(binding)
                }else{
                    val view = ViewInflater.inflate(parent, R.layout.date_sticky_header, parent, false)
                    val root = view as LinearLayout
                    val headerText = ViewBindings.findChildViewById<TextView>(view, 2131362483)
                        ?: throw missingViewException(view, 2131362483)
                    val binding = DateStickyHeaderBinding(root, headerText)
                    TaskDateStickyHeaderViewHolder(binding)
                }
            }
            LOAD_MORE_HEADER -> {
                val view = ViewInflater.inflate(parent, R.layout.load_more, parent, false)
                // The button is found under the id named separator_text, the same id name the
                // separator row above uses for its text.
                val loadMoreButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.separator_text)
                    ?: throw missingViewException(view, R.id.separator_text)
                val root = view as LinearLayout
                val binding = LoadMoreBinding(root, loadMoreButton)
                LoadMoreViewHolder(binding)
            }
            TASK_COMPLETED -> {
                val view = ViewInflater.inflate(parent, R.layout.task_completed, parent, false)
                val firstImage = ViewBindings.findChildViewById<ImageView>(view, R.id.first_image)
                    ?: throw missingViewException(view, R.id.first_image)
                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text_view)
                    ?: throw missingViewException(view, R.id.first_text_view)
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout_view)
                    ?: throw missingViewException(view, R.id.content_layout_view)
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, R.id.second_image)
                    ?: throw missingViewException(view, R.id.second_image)
                val firstButton = ViewBindings.findChildViewById<ImageButton>(view, 2131363977)
                    ?: throw missingViewException(view, 2131363977)
                ViewBindings.findChildViewById<LinearLayout>(view, 2131363978)
                    ?: throw missingViewException(view, 2131363978)
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363980)
                    ?: throw missingViewException(view, 2131363980)
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.third_text)
                    ?: throw missingViewException(view, R.id.third_text)
                ViewBindings.findChildViewById<ImageButton>(view, 2131364210)
                    ?: throw missingViewException(view, 2131364210)
                val root = view as LinearLayout
                val binding = TaskCompletedBinding(
                    firstButton, firstImage, secondImage, root, firstText, secondText, thirdText
                )
                TaskCompletedViewHolder(binding)
            }
            TASK_COMPLETED_HEADER -> {
                // The header layout's root is itself the TextView, so the same view fills both
                // binding slots.
                val view = ViewInflater.inflate(parent, R.layout.task_completed_header, parent, false)
                    ?: throw NullPointerException("rootView")
                val headerText = view as TextView
                val binding = TaskCompletedHeaderBinding(headerText, headerText)
                TaskCompletedHeaderViewHolder(binding)
            }
            NOT_STICKY_HEADER -> {
                val view = ViewInflater.inflate(parent, R.layout.light_date_sticky_header, parent, false)
                val root = view as LinearLayout
                val headerText = ViewBindings.findChildViewById<TextView>(view, 2131362483)
                    ?: throw missingViewException(view, 2131362483)
                val binding = LightDateStickyHeaderBinding(root, headerText)
                TaskDateStickyHeaderLightViewHolder(binding)
            }
            VISIT, VISIT_WITH_NOTES -> {
                val binding = VisitBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                // The third argument is true only for the Visits list when no visitTaggedIn was
                // given.
                val holder = VisitViewHolder(
                    binding,
                    imageUtil,
                    (isVisitView && visitTaggedIn == null),
                    uiGlobalState,
                    visitViewHelper,
                    visitNotesChangedListener,
                    updatedFocusedVisitButton,
                )
                // Each VISIT_WITH_NOTES holder is stored in openedVisitViewHolder, which so holds
                // the most recently created one.
                if (viewType == VISIT_WITH_NOTES) openedVisitViewHolder = holder
                holder
            }
            TASK_GROUPED_RETRIED -> {
                // Like the grouped and completed rows, this one checks the shared button,
                // container and guideline ids, but the view at the first of those ids is looked up
                // as an ImageView and then discarded.
                val view = ViewInflater.inflate(parent, R.layout.retry_task_grouped, parent, false)
                val firstImage = ViewBindings.findChildViewById<ImageView>(view, R.id.first_image)
                    ?: throw missingViewException(view, R.id.first_image)
                val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.first_text_view)
                    ?: throw missingViewException(view, R.id.first_text_view)
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout_view)
                    ?: throw missingViewException(view, R.id.content_layout_view)
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, R.id.second_image)
                    ?: throw missingViewException(view, R.id.second_image)
                ViewBindings.findChildViewById<ImageView>(view, 2131363977)
                    ?: throw missingViewException(view, 2131363977)
                ViewBindings.findChildViewById<LinearLayout>(view, 2131363978)
                    ?: throw missingViewException(view, 2131363978)
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363980)
                    ?: throw missingViewException(view, 2131363980)
                val thirdText = ViewBindings.findChildViewById<TextView>(view, R.id.third_text)
                    ?: throw missingViewException(view, R.id.third_text)
                val secondButton = ViewBindings.findChildViewById<ImageButton>(view, 2131364210)
                    ?: throw missingViewException(view, 2131364210)
                val root = view as LinearLayout
                val binding = RetryTaskGroupedBinding(
                    secondButton, firstImage, secondImage, root, firstText, secondText, thirdText
                )
                RetryTaskGroupedViewHolder(binding)
            }
            else -> {
                // Fallback for -1 from getItemViewType. onBindViewHolder has no branch for -1, so
                // this adapter never binds this holder.
                val binding = TaskGroupedBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                TaskGroupedViewHolder(binding)
            }
        }
    }

    /**
     * Opens new before closing current. Each toggle call redraws the list and fires
     * onVisitExpanded, so listeners see true and then false. If both ids are equal, toggle runs on
     * that visit twice and the last report is false.
     */
    fun otherItemClicked(current: String, new: String) {
        toggle(new, true)
        toggle(current, false)
    }

    /**
     * Walks the full list with a manual index so it can reach the item just before each match.
     * Every visit whose id equals taskId gets toggle(), and a visit directly before it gets
     * isNextOpened set; a match at index 0 has no predecessor, because getOrNull(-1) gives null.
     * The whole list is redrawn because toggling changes which rows filteredItems keeps, and so
     * shifts positions. onVisitExpanded receives the isNextOpened argument, not the resulting open
     * state.
     */
    fun toggle(taskId: String, isNextOpened: Boolean = false) {
        var index = 0
        mutableItems.forEach {
            if (it is VisitListItemModel){
                if (it.id == taskId){
                    it.toggle()
                    // the item before the toggled visit, if it is a visit, records whether the next one is open
                    (mutableItems.getOrNull(index - 1) as? VisitListItemModel)?.isNextOpened = isNextOpened
                }
            }
            index++
        }
        notifyDataSetChanged()
        onVisitExpanded?.invoke(isNextOpened)
    }

    /**
     * Searches the filtered view, so the found index is also the adapter position that
     * notifyItemChanged needs. Example: filtered [visit B opened, task] gives index 0. Only the
     * first opened visit is updated, and nothing happens when none is opened.
     */
    fun updateStateOfActiveVisit(status: TaskCompletionStatus, notes: String?) {
        val index = filteredItems.indexOfFirst { it is VisitListItemModel && it.isOpened }
        if (index >= 0) {
            (filteredItems[index] as VisitListItemModel).completionStatus = status
            (filteredItems[index] as VisitListItemModel).notes = notes
            notifyItemChanged(index)
        }
    }

    /**
     * Replaces every row. clear and addItems send no notify call, so the caller must refresh the
     * RecyclerView. onVisitExpanded fires once, through addItems.
     */
    fun updateTaskList(items: List<TaskListItem>){
        clear()
        addItems(items)
    }

    /**
     * Shared by the grouped, ungrouped and visit holders, which receive itemClickListener when
     * bound. visitTaskId may be null.
     */
    interface OnItemClickListener{
        fun onItemClick(taskId: String, visitTaskId: String?, taskType: TaskType, status: TaskStatus)
    }
}
