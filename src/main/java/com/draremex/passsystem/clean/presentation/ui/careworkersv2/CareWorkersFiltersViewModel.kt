/*
 * Keeps the care worker list filter (a selected role and a group-by-role flag in
 * careWorkersFilterSetup) and the filter chips shown for it. On resume the saved setup is read
 * through a use case. reload then fetches the roles, and updateFiltersList rebuilds the chips with
 * their selection flags. Each click handler changes the setup in place, rebuilds the chips and
 * saves the setup back, which keeps the chips and the stored filter in step.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draremex.passforcare.domain.repositories.CareWorkersFilterSetup
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkersRoles
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.SetCareworkerListFilterUseCase
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemAll
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemSeparator
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.ui.utils.SearchFilter

class CareWorkersFiltersViewModel(
    private val getCareWorkersRoles: GetCareWorkersRoles,
    private val setCareworkerListFilterUseCase: SetCareworkerListFilterUseCase,
    private val getCareworkerListFilterUseCase: GetCareworkerListFilterUseCase
) : ViewModel() {

    var searchQuery: SearchFilter? = null
    internal val _filters: MutableLiveData<List<FilterItem>> = MutableLiveData()
    val filters: LiveData<List<FilterItem>> = _filters
    /**
     * refreshState posts the same instance that the click handlers later change in place, until
     * resume swaps in a freshly read setup.
     */
    internal val _filterSelected: MutableLiveData<CareWorkersFilterSetup> = MutableLiveData()
    val filterSelected: LiveData<CareWorkersFilterSetup> = _filterSelected
    var careWorkersFilterSetup =
        CareWorkersFilterSetup(role = null, groupByRole = false)

    /**
     * Returns the item that should now count as selected. For example, with role Nurse selected,
     * clicking Nurse again clears the role and returns a new FilterItemAll whose count is 0, not
     * the real total.
     */
    fun filterClicked(item: FilterItem): FilterItem {
        var clickedItem = item
        when (item){
            is FilterItemAll ->{
                // Choosing All clears the role but leaves groupByRole as it was.
                careWorkersFilterSetup.role = null
            }
            is FilterItemRole ->{
                careWorkersFilterSetup.role.let {
                    if (it != item.roleName){
                        careWorkersFilterSetup.role = item.roleName
                        careWorkersFilterSetup.groupByRole = false
                    }else{
                        // Clicking the selected role again falls back to "all"
                        careWorkersFilterSetup.role = null
                        clickedItem = FilterItemAll(0)
                    }
                }
            }
        }
        // Reload runs first, so the chips' isSelected flags match the new setup before it is
        // saved.
        reload()
        onFilterSelectionUpdated(careWorkersFilterSetup)
        return clickedItem
    }

    fun onFilterSelectionUpdated(filter: CareWorkersFilterSetup) {
        setCareworkerListFilterUseCase.justValueOrDefault(filter)
    }

    fun refreshState() {
        _filterSelected.postValue(careWorkersFilterSetup)
    }

    fun reload() {
        getCareWorkersRoles.justValueOrDefault(Unit, default = listOf<FilterItemRole>())
            .let { updateFiltersList(it) }
    }

    fun resume(){
        // This replaces the setup object, so the instance posted earlier keeps its old values.
        getCareworkerListFilterUseCase.justValueOrDefault(default = CareWorkersFilterSetup(null, false))
            .let { careWorkersFilterSetup = it }
        refreshState()
        reload()
    }

    fun setGroupByRoleFilter() {
        // Grouping and a single role exclude each other: toggling grouping either way clears the
        // role.
        careWorkersFilterSetup.role = null
        careWorkersFilterSetup.groupByRole = !careWorkersFilterSetup.groupByRole
        reload()
        onFilterSelectionUpdated(careWorkersFilterSetup)
    }

    /**
     * A null list leaves the chips untouched. With roles of counts 3 and 5, the result is All(8),
     * a separator, the two roles and another separator. This uses setValue, so it must run on the
     * main thread.
     */
    fun updateFiltersList(roleFilterItems: List<FilterItemRole>?) {
        roleFilterItems?.let { roles ->
            val items = mutableListOf<FilterItem>(
                FilterItemAll(roles.map { it.count }.sum()),
                FilterItemSeparator()
            )
            items.addAll(roles)
            items.add(FilterItemSeparator())
            items.forEach { item ->
                when (item){
                    is FilterItemAll -> {
                        // An empty role string counts as no role, so All is selected in that case
                        // too.
                        item.isSelected = careWorkersFilterSetup.role.isNullOrEmpty()
                    }
                    is FilterItemRole ->{
                        item.isSelected = careWorkersFilterSetup.role == item.roleName
                    }
                }
            }

            _filters.value = items
            refreshState()
        }
    }
}
