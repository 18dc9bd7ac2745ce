/*
 * Holds one Braden risk factor, its candidate scores and the score chosen for it, using a 1-based
 * `selectedScore` where `Int.MIN_VALUE` means unset. Because `selectedScore` is declared in the
 * class body, data-class `equals` and `hashCode` ignore it.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

import com.draremex.passsystem.clean.domain.model.enums.BradenScaleRiskFactorType
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget

data class BradenRiskFactorItem
    (val riskFactorType: BradenScaleRiskFactorType, val title: String, val description: String, val scores: List<BradenWidgetItemModel>) {
    var selectedScore = Int.MIN_VALUE

    fun getSelectedBradenWidgetItemModel(): BradenWidgetItemModel? {
        // The score is 1-based, so a value of 1 maps to `scores[0]`. With the unset value,
        // `Int.MIN_VALUE - 1` wraps to `Int.MAX_VALUE`, which fails the size check and yields
        // null.
        val indexValue: Int = selectedScore - 1

        if (indexValue >= 0 && indexValue < scores.size) {
            return scores[indexValue]
        }
        return null
    }

    fun hasBeenFilled(): Boolean {
        return Int.MIN_VALUE != selectedScore
    }

    fun listItemPickerWidgetViewables(): List<ListItemPickerWidget.ListItemPickerWidgetViewable<BradenScaleRiskFactorType>> {
        // Returns a new list holding the same score models, typed as picker entries.
        return scores.toList()
    }
}
