package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.nutritionalScreening

import com.draremex.passsystem.clean.domain.model.enums.NutritionalPickerType
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget

/**
 * The position is the option's zero-based index within its picker's titles. The type links the
 * option back to its picker.
 */
data class NutritionalScreeningOption(
    override val type: NutritionalPickerType,
    override val position: Int,
    override val title: String,
    override val description: String?
) : ListItemPickerWidget.ListItemPickerWidgetViewable<NutritionalPickerType>
