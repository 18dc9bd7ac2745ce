/*
 * Holds one question and its options; groupOptions gives one group number to length options
 * starting at from, so from 2, length 3 marks indices 2, 3 and 4.
 */
package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

class RiskFactorItemWaterlow(
    val type: WaterlowPickerType,
    val title: String,
    val description: String?,
    val options: List<RiskFactorOptionWaterlow>,
    val isMultiSelect: Boolean
) {
    var position = 0

    fun groupOptions(group: Int, from: Int, length: Int) {
        for (i in from until from + length) {
            options[i].group = group
        }
    }
}
