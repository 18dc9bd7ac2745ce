/*
 * Filter entry meaning "all". equals and hashCode ignore count and isSelected, so every
 * FilterItemAll equals any other.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class FilterItemAll(val count: Int) : FilterItem() {
    override fun equals(other: Any?): Boolean {
        return other is FilterItemAll
    }

    override fun hashCode(): Int {

        return javaClass.hashCode()
    }

    override fun toString(): String {
        return "FilterItemAll(count=$count)"
    }
}
