/*
 * Describes one risk factor question with its options, and lets callers tag runs of options with a
 * shared group number.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.riskfactor

class RiskFactorItem<T : Enum<T>>(val type: T,
                                  val title: String,
                                  val description: String?,
                                  val options: List<RiskFactorOption<T>>,
                                  val isMultiSelect: Boolean) {

    var position: Int = 0

    fun groupOptions(group: Int, from: Int, length: Int) {
        // Covers indices from through from + length - 1; an index past the options list throws.
        for (i in from until (from + length)) {
            options[i].group = group
        }
    }
}
