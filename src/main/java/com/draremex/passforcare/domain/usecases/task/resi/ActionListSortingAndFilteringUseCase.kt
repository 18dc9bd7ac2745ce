/*
 * Filters extracted tasks by type, by a time window measured against the current moment, and by an
 * optional search filter, then orders them by one of three grouping modes. groupTasks applies the
 * filters, sorts by task id, and passes the list to a schedule sort, groupByResident or
 * groupByLocation. Each grouping orders tasks within a group with the injected schedule
 * comparator. Location grouping reads each building's floor list from the office settings, while
 * resident grouping orders residents by surname using the local customer list.
 */
package com.draremex.passforcare.domain.usecases.task.resi

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.ExtractedTask
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.utils.SearchFilter
import org.joda.time.DateTime

class ActionListSortingAndFilteringUseCase(
    private val repositorySettings: SyncItemRepository,
    private val repositoryUser: LocalUserRepositoryInterface,
    private val taskScheduleListComparator: TaskScheduleListComparator,
    private val repositoryCustomer: CustomerRepository,
){
    suspend fun groupTasks(
        tasks: List<ExtractedTask>,
        typeFilter : TaskTypeFilter,
        timeFilter : TaskTimeFilter,
        groupingType : TaskGroupingType,
        searchFilter: SearchFilter?
    ) : List<ExtractedTask>{

        // Captured once so every time filter compares against the same instant.
        val now = DateTime.now()

        return tasks.filter {
            when(typeFilter){
                TaskTypeFilter.ALL -> true
                TaskTypeFilter.MEDICATION -> it.task.schema == TaskType.MEDICATION
                // Observation covers eight assessment-style schemas, not only the plain
                // OBSERVATION type.
                TaskTypeFilter.OBSERVATION -> it.task.schema in listOf(TaskType.OBSERVATION, TaskType.BRADEN_SCALE, TaskType.MUST, TaskType.NUTRITIONAL_SCREENING, TaskType.WATERLOW_PRESSURE, TaskType.BOWEL_ASSESSMENT, TaskType.FALLS_RISK_ASSESSMENT_SCREENING,TaskType.FLUID)
                TaskTypeFilter.GENERAL -> it.task.schema == TaskType.GENERAL
                TaskTypeFilter.CARE_PLAN_TRACKING -> it.task.schema == TaskType.OUTCOMES_V2
            }
                && when(timeFilter){
            TaskTimeFilter.ALL_DAY -> true
            // A READY task whose start has passed counts as due even when its end has also passed,
            // so overdue tasks appear here as well.
            TaskTimeFilter.DUE -> it.task.status == TaskStatus.READY && it.task.start < now
            TaskTimeFilter.OVERDUE -> it.task.status == TaskStatus.READY && it.task.end < now
            // A READY task that has started but not ended is DUE only: it matches neither OVERDUE
            // nor LATER.
            TaskTimeFilter.LATER -> it.task.status == TaskStatus.READY && it.task.start > now
            // Previous ignores start and end entirely.
            TaskTimeFilter.PREVIOUS -> it.task.status == TaskStatus.DONE
             }

            //min->Max
        }.sortedWith(TaskIdComparator()).filter{ changedTask ->
            if (searchFilter == null) {
                true
            } else {
                // A room or floor match is enough on its own. Otherwise all terms are checked
                // against the text fields that are not null.
                searchFilter.matchesFieldValue("room", changedTask.task.customerRoom)
                    || searchFilter.matchesFieldValue("floor", changedTask.task.customerFloor)
                    || searchFilter.matchesAllTerms(*listOfNotNull(
                    changedTask.task.taskDisplay,
                    changedTask.task.schema?.name,
                    changedTask.task.customerDisplay,
                    changedTask.task.customerBuilding,
                    changedTask.task.customerFloor,
                    changedTask.task.customerRoom
                ).toTypedArray())
            }
        }.let{ filteredList ->
            when(groupingType){
                TaskGroupingType.UNGROUPED -> {
                    // sortedWith is stable, so tasks the schedule comparator ties keep the id
                    // order from the earlier sort.
                    filteredList.sortedWith(taskScheduleListComparator)
                }
                TaskGroupingType.RESIDENT -> {
                    groupByResident(filteredList)
                }
                TaskGroupingType.LOCATION -> {
                    groupByLocation(filteredList)
                }
            }
        }

    }

    private suspend fun groupByLocation(tasks: List<ExtractedTask>) : List<ExtractedTask>{
        // With no office bid or a settings error, floors stays null and LocationComparator orders
        // floors as plain strings.
        val officeBid = repositoryUser.getOfficeBid()

        val officeSettings = if(officeBid == null) null else when(val result =  repositorySettings.getSettings2(officeBid)){
            is Either.Left -> null
            is Either.Right -> result.value.buildings
        }

        // A missing building or floor becomes "", so such tasks share a group.
        val locationMappedTasks = tasks.groupBy { LocationComparator.Params(it.task.customerBuilding.orEmpty(), it.task.customerFloor.orEmpty()) }

        val floorsList = officeSettings
        val floors =  if(floorsList == null) null else {
            val map = mutableMapOf<String, List<String>>()
            for(building in floorsList){
                // If a building name repeats, the later entry's floors replace the earlier ones.
                map[building.building] = building.floors
            }
            EntitySettings.EntityOfficeBuildings(map)
        }

        val locationComparator = LocationComparator(floors)


        // Keys order by building, then floor. For building A with floors ["Ground", "2"], the keys
        // "", "Basement" and "2" sort as "", "2", "Basement".
        return locationMappedTasks.toSortedMap(PlaceKeyComparator<LocationComparator.Params>().then(locationComparator)).values.map{ it.sortedWith(taskScheduleListComparator) }.flatten()
    }
    
    private suspend fun groupByResident(tasks: List<ExtractedTask>) : List<ExtractedTask>{

        val residents = repositoryCustomer.getAllLocalCustomers().associateBy { it.bid }
        val residentMappedTasks = tasks.groupBy { it.task.customerBid }
        // The first task of each group stands in for its resident when groups are sorted by
        // surname.
        val residentInfo = residentMappedTasks.mapNotNull{ residentMappedTasks[it.key]?.get(0) }.sortedWith(CustomerSurnameTaskComparator(residents))

        return residentInfo.map{
            residentMappedTasks[it.task.customerBid]?.sortedWith(taskScheduleListComparator) ?: emptyList()
        }.flatten()

    }
}
