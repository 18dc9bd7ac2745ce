/*
 * One selectable option with a score; equality compares group, score, position, title, description
 * and type, all of them mutable, so equal options can stop matching after a change.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

class RiskFactorOptionWaterlow(
    override var type: WaterlowPickerType,
    override var position: Int,
    override var title: String,
    override var description: String?,
    var score: Int
) :
    ListItemPickerWidgetViewableWaterlow {

    var group = 0

    override fun equals(other: Any?): Boolean {
        if (other !is RiskFactorOptionWaterlow) return false
        return group == other.group && score == other.score && position == other.position
                && title == other.title && description == other.description && type == other.type
    }

}
