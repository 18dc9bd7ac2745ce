/*
 * Models one selectable risk factor option, exposing type, position, title and description through
 * the list picker widget interface, plus a score.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor

import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget.ListItemPickerWidgetViewable

class RiskFactorOption<T : Enum<T>>(override var type: T,
                                    override var position: Int,
                                    override var title: String,
                                    override var description: String?,
                                    var score: Int)
    : ListItemPickerWidgetViewable<T> {

    /**
     * Stays 0 until RiskFactorItem.groupOptions assigns a group to this option.
     */
    var group: Int = 0
    var isChecked: Boolean = false

}
