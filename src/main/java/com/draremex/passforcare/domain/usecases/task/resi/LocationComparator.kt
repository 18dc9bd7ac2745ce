package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.entities.EntitySettings

/**
 * Floors follow their position in the building's configured list. With no list for the building,
 * they sort as strings.
 */
class LocationComparator(private val buildings: EntitySettings.EntityOfficeBuildings?) : Comparator<LocationComparator.Params> {

    data class Params(
        val building: String,
        val floor: String
    )

    override fun compare(o1: Params, o2: Params): Int {
        /**
         * Only the first key's building is looked up, so callers must compare keys from the same
         * building.
         */
        val floors = buildings?.floorsMap?.get(o1.building)
        val aFloor = o1.floor
        val bFloor = o2.floor

        if(floors == null) {
            return aFloor.compareTo(bFloor)
        }

        // Position of each floor in the configured floor list
        val indexA = floors.indexOf(aFloor)
        val indexB = floors.indexOf(bFloor)

        // An empty floor goes first
        if(aFloor.isEmpty()) {
            return if(bFloor.isEmpty()) 0 else -1
        }
        if(bFloor.isEmpty()) {
            return 1
        }


        /**
         * Listed floors sort before unlisted ones, and unlisted floors sort by string among
         * themselves.
         */
        val aPresent =  indexA != -1
        val bPresent =  indexB != -1

        // Both Present
        if(aPresent && bPresent) {
            // If a is first floor then it goes first
            if(indexA < indexB) {
                return -1
            } else if (indexA > indexB) {
                return 1
            }
            return 0
        }

        // One exists means exist goes first
        // Neither exists: compare normally
        return if(aPresent) -1
        else if(bPresent) 1
        else aFloor.compareTo(bFloor)
    }

}
