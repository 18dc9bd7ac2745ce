/*
 * Sorts building-and-floor pairs by the floor order configured for the building. Blank floors come
 * first, then listed floors in list order, then unlisted floors. Buildings missing from the map,
 * or a null officeBuildings, fall back to ComparatorUtils on the floor strings.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.mapper

import com.draremex.passsystem.clean.data.entity.OfficeBuildings
import com.draremex.passsystem.clean.utils.resource.ComparatorUtils
import java.util.Comparator

class FloorsOfficeBuildingsComparator(private val officeBuildings: OfficeBuildings?) : Comparator<FloorsOfficeBuildingsComparator.Params> {

    override fun compare(o1: Params, o2: Params): Int {
        val building = o1.building
        val floor1 = o1.floor
        val floor2 = o2.floor
        // Only o1's building is looked up, so o2's floor is ranked against o1's floor list.
        if (officeBuildings?.floorsMap?.containsKey(building) != true) {
            return ComparatorUtils.compare(floor1, floor2)
        }

        val floors = officeBuildings?.floorsMap?.get(building) ?: listOf()
        val floorIndex1 = floors.indexOf(floor1)
        val floorIndex2 = floors.indexOf(floor2)

        val isBlank1 = floor1.isEmpty()
        val isBlank2 = floor2.isEmpty()
        return when {
            isBlank1 -> if (isBlank2) 0 else -1
            isBlank2 -> +1
            else -> {
                val contains1 = floors.contains(floor1)
                val contains2 = floors.contains(floor2)
                // Known floors follow the building's order and come before unknown ones
                when {
                    // With floors ["B","1","2"], the order is "" before "B", "1", "2", and then
                    // "X" or any other unlisted floor.
                    contains1 && contains2 -> floorIndex1.compareTo(floorIndex2)
                    contains1 -> -1
                    contains2 -> +1
                    else -> ComparatorUtils.compare(floor1, floor2)
                }
            }
        }
    }

    data class Params(val building: String, val floor: String) {

    }
}
