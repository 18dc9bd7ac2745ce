/*
 * Tablet screen for the task list that inflates a layout with two lists, a radio group, a compose
 * view and a scrollable filter panel, and exposes them to the shared base fragment through
 * baseBinding. onCreateView builds the binding. onViewCreated connects the panel's close icon and
 * the toolbar's search states to the task query filters. updateToolbar redraws the title, search
 * field and nav bar icon whenever the filters change. The flag tabFilterVisibility follows the
 * panel's visibility, and the icon, the nav bar icon and menu items change it.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.utils.SearchFilter
import com.draremex.passsystem.clean.presentation.databinding.IncludedLayoutBinding
import app.ui.binding.ScrollableOptionsBinding

class TasksTabletFragment : TasksBaseFragment() {

    var binding: ScrollableOptionsBinding? = null // view binding of this fragment, cleared in onDestroyView

    /**
     * Starts as true, so the first toggle hides the panel. It only changes in
     * setTabFilterVisibility, and the toggle flips this flag rather than reading the view's
     * visibility.
     */
    private var tabFilterVisibility: Boolean = true

    // maps this fragment's views onto the shared task list binding; each field reads the current binding
    override val baseBinding: TaskBaseFragmentBinding by lazy {
        // The getters read binding on each access instead of storing views, so this single lazy
        // object keeps working when the view is recreated and returns null once onDestroyView has
        // run.
        object : TaskBaseFragmentBinding {
            override val actionsFilter: RecyclerView? get() = binding?.firstList
            override val unGroupedContainer: RadioButton? get() = binding?.thirdRadioButton
            override val groupByLocationContainer: RadioButton? get() = binding?.firstRadioButton
            override val groupByServiceUserContainer: RadioButton? get() = binding?.secondRadioButton
            override val groupByContainer: RadioGroup? get() = binding?.optionGroup
            override val timeFilter: RecyclerView? get() = binding?.secondList
            override val actionList: ComposeView? get() = binding?.composeView
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.scrollable_options, container, false)

        // every child view of the layout is required; a missing one fails with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstList = findRequiredView<RecyclerView>(R.id.first_list)
        val composeView = findRequiredView<ComposeView>(R.id.compose)
        val iconView = findRequiredView<ImageView>(2131362274)
        // The result is dropped; the lookup only makes inflation fail early if the layout lacks
        // this view, as with the other discarded lookups below.
        findRequiredView<LinearLayout>(R.id.view_tasks_tablet)
        val scrollView = findRequiredView<ScrollView>(R.id.scroll)
        val optionGroup = findRequiredView<RadioGroup>(R.id.option_group)
        val firstRadioButton = findRequiredView<RadioButton>(R.id.first_radio_button)
        val secondRadioButton = findRequiredView<RadioButton>(R.id.second_radio_button)
        findRequiredView<RelativeLayout>(2131363463)
        IncludedLayoutBinding.bind(findRequiredView(2131363852))
        val secondList = findRequiredView<RecyclerView>(R.id.second_list)
        val thirdRadioButton = findRequiredView<RadioButton>(R.id.third_radio_button)
        findRequiredView<FrameLayout>(2131364056)

        // Casting assumes the layout's root is a ConstraintLayout; any other root throws a
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = ScrollableOptionsBinding(
            root,
            firstList,
            composeView,
            iconView,
            scrollView,
            optionGroup,
            firstRadioButton,
            secondRadioButton,
            secondList,
            thirdRadioButton
        )
        return root
    }

    override fun onDestroyView() {
        // After this, every binding-based call in this class, including the baseBinding getters,
        // resolves to null and does nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item toggles the filter panel, and super still decides the returned
        // value.
        tabFilterToggle()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The icon can only hide the panel; it is reopened through tabFilterToggle.
        binding?.iconView?.setOnClickListener {
            setTabFilterVisibility(false)
        }

        ((activity as? MainActivity)?.apply {
            setAddCustomerIcon(false)
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed;
            // null states are skipped.
            toolbarVM.state.observe(viewLifecycleOwner) {
                it ?: return@observe
                // Clearing the search shows the nav bar icon again and removes the text filter by
                // passing null. A confirm wraps the typed text in a SearchFilter, and opening the
                // search hides the icon.
                if(it is ToolbarViewModel.SearchState.OnCleared) {
                    navBarIcon.isVisible = true
                    viewModelFilters.toggleTaskQueryFilter(TaskFilters.SearchTextFilter(null))
                } else if(it is ToolbarViewModel.SearchState.OnConfirm) {
                    viewModelFilters.toggleTaskQueryFilter(TaskFilters.SearchTextFilter(SearchFilter(it.text)))
                } else if(it == ToolbarViewModel.SearchState.OnOpen) {
                    navBarIcon.isVisible = false
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        })


    }

    override fun updateToolbar(filters: TaskFilters) {
        ((activity as? MainActivity)?.apply {
            currentDrawerLayoutId = null
            // disable the up navigation
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            setHasOptionsMenu(false)

            // The query is the search string nested inside the search text filter, and it is null
            // whenever that filter is absent.
            Triple(filters.searchTextFilter, filters.type, filters.searchTextFilter?.searchFilter?.searchString).let { (_, type, query) ->

                val hasText = query?.isNotEmpty() ?: false
                searchText.setText(query)

                setSearchView(true, hasText, false)

                // the nav bar icon is only shown while the search bar is closed
                navBarIcon.isVisible = !hasText
                navBarIcon.setImageResource(R.drawable.ic_filters)
                navBarIcon.setOnClickListener {
                    tabFilterToggle()
                }
                toolbarText.visibility = when {
                    !hasText -> View.VISIBLE
                    else -> View.GONE
                }

                // The type's title is a format string that is filled with the type's customizer
                // result for customisedTerms, then combined with the time filter's title in the
                // total_filter template.
                toolbarText.text = getString(R.string.total_filter, String.format(getString(type.titleId), type.customizer.invoke(customisedTerms)), getString(filters.time.titleId))
            }
        })
        ((activity as? MainActivity)?.apply {
            navBarIcon?.setOnClickListener { tabFilterToggle() }
        })
    }

    private fun setTabFilterVisibility(value: Boolean) {
        // Without a view the visibility is left as it is, but the flag below is still updated.
        binding?.scrollView?.apply {
            visibility = when (value) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        tabFilterVisibility = value
    }

    /**
     * From true this sets GONE and false; the next call sets VISIBLE and true.
     */
    private fun tabFilterToggle() {
        setTabFilterVisibility(!tabFilterVisibility)
    }
}
