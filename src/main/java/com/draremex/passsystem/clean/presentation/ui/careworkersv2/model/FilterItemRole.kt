/*
 * Filter entry for one role and its count. Its identity rests on roleName alone.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2.model

data class FilterItemRole(val roleName: String, val count: Int) : FilterItem() {

    /**
     * count and isSelected are ignored, so an entry with an updated count still compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FilterItemRole
                && other.roleName == roleName
    }

    override fun hashCode(): Int {
        return roleName.hashCode()
    }

    override fun toString(): String {
        return "FilterItemRole(roleName=$roleName, count=$count)"
    }
}
