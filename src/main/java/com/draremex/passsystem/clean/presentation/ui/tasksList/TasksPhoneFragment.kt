/*
 * Shows the phone task list with a nested start drawer of filters, and drives the activity toolbar
 * from the current task filters. The view binding exists only between onCreateView and
 * onDestroyView, and each use reads it null-safely, so calls made without a view do nothing.
 * updateToolbar builds the drawer toggle, registers this fragment as drawer listener and observes
 * toolbar search state. onOptionsItemSelected and onDrawerStateChanged use that toggle, so
 * updateToolbar must run before them. Toolbar search events become search text filters on the
 * filters view model.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.draremex.passsystem.clean.presentation.ui.toolbar.ToolbarViewModel
import com.draremex.passsystem.clean.domain.model.task.TaskFilters
import com.draremex.passsystem.ui.utils.SearchFilter
import app.ui.binding.DrawerListBinding

class TasksPhoneFragment : TasksBaseFragment(),
    androidx.drawerlayout.widget.DrawerLayout.DrawerListener {

    companion object {
        /**
         * Maps one toolbar search event to filter and home button changes. Confirm passes the
         * typed text as a search filter. Open hides the home button. Clear shows it again and
         * passes a search filter holding null. A null state changes nothing.
         */
        private fun onSearchStateChanged(
            mainActivity: MainActivity,
            fragment: TasksPhoneFragment,
            state: ToolbarViewModel.SearchState?
        ) {
            when (state) {
                is ToolbarViewModel.SearchState.OnConfirm -> {
                    fragment.viewModelFilters.toggleTaskQueryFilter(
                        TaskFilters.SearchTextFilter(
                            SearchFilter(state.text)
                        )
                    )
                }

                ToolbarViewModel.SearchState.OnOpen -> {
                    mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }

                is ToolbarViewModel.SearchState.OnCleared -> {
                    mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    fragment.viewModelFilters.toggleTaskQueryFilter(
                        TaskFilters.SearchTextFilter(null)
                    )
                }

                null -> Unit
            }
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView, and the baseBinding getters read it on
     * every access.
     */
    private var binding: DrawerListBinding? = null
    /**
     * Built once, on first access; each field reads the current binding, so it is null while no
     * view exists and follows a recreated view.
     */
    override val baseBinding: TasksBaseFragment.TaskBaseFragmentBinding by lazy {
        object : TasksBaseFragment.TaskBaseFragmentBinding {
            override val timeFilter get() = binding?.secondList
            override val actionsFilter get() = binding?.firstList
            override val groupByServiceUserContainer get() = binding?.secondRadioButton
            override val groupByLocationContainer get() = binding?.firstRadioButton
            override val unGroupedContainer get() = binding?.thirdRadioButton
            override val groupByContainer get() = binding?.optionGroup
            override val actionList get() = binding?.composeView
        }
    }

    /**
     * Assigned only in updateToolbar. Reading it earlier, in onDrawerStateChanged or
     * onOptionsItemSelected, throws UninitializedPropertyAccessException.
     */
    internal lateinit var actionBarDrawerToggle: ActionBarDrawerToggle


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DrawerListBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super, so every baseBinding getter returns null once the view is gone.
        binding = null
        super.onDestroyView()
    }


    // Swaps the filter icon as soon as the drawer starts moving.
    override fun onDrawerStateChanged(newState: Int) {
        // Only STATE_SETTLING is handled. The filled icon is used while the drawer still counts as
        // open, and the outline icon otherwise.
        if (newState == androidx.drawerlayout.widget.DrawerLayout.STATE_SETTLING) {
            if (binding?.nestedDrawerLayout?.isDrawerOpen(Gravity.START) == true) {
                actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_filter_drawer_closed_icon_filled)
            } else {
                actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_fitler_drawer_closed_icon_outline)
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button opens or closes the nested start drawer directly and consumes the event.
        // Other items go to the toggle first, then to the default handler.
        if (item.itemId == android.R.id.home) {
            if (binding?.nestedDrawerLayout?.isDrawerOpen(Gravity.START) == true) {
                binding?.nestedDrawerLayout?.closeDrawer(Gravity.START)
            } else {
                binding?.nestedDrawerLayout?.openDrawer(Gravity.START)
            }
            return true
        }

        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateToolbar(filters: TaskFilters) {
        // A new toggle is bound to the nested drawer on each call. With its drawer indicator
        // turned off, the home button shows the filled filter icon instead.
        actionBarDrawerToggle = ActionBarDrawerToggle(
            activity, binding?.nestedDrawerLayout,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        actionBarDrawerToggle.isDrawerIndicatorEnabled = false
        actionBarDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_filter_drawer_closed_icon_filled)
        binding?.nestedDrawerLayout?.addDrawerListener(this)
        // Applies the indicator settings above to the activity's action bar.
        actionBarDrawerToggle.syncState()
        val mainActivity = (activity as? MainActivity)
        if (mainActivity != null) {
            mainActivity.currentDrawerLayoutId = R.id.view_tasks_phone
            val searchText = filters.searchTextFilter?.searchFilter?.searchString
            // Search counts as confirmed only for non-empty text. Null or "" keeps the home button
            // and title visible, while "abc" hides both.
            val searchConfirmed = searchText != null && searchText.isNotEmpty()
            setHasOptionsMenu(true)
            mainActivity.setAddCustomerIcon(false)
            mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(!searchConfirmed)
            mainActivity.searchText.setText(searchText)
            mainActivity.setSearchView(
                true, searchConfirmed, false
            )
            mainActivity.navBarIcon.visibility = View.GONE
            mainActivity.toolbarText.visibility =
                if (searchConfirmed) View.GONE else View.VISIBLE
            // The type title resource is used as a format string, filled with the customizer
            // output for customisedTerms. It is then combined with the time filter title into the
            // toolbar title.
            mainActivity.toolbarText.text = getString(
                R.string.toolbar_title_task_list,
                String.format(
                    getString(filters.type.titleId), filters.type.customizer(customisedTerms)
                ),
                getString(filters.time.titleId)
            )

            // Tied to viewLifecycleOwner, so search events stop reaching onSearchStateChanged once
            // the view is destroyed.
            toolbarVM.state.observe(viewLifecycleOwner) {
                onSearchStateChanged(mainActivity, this, it)
            }
        }
    }

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerOpened(drawerView: View) {}


}
