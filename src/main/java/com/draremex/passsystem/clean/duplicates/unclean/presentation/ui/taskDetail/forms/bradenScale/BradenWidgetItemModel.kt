/*
 * Holds one selectable option of a Braden risk factor and exposes its factor type, text and index
 * within that factor through the ListItemPickerWidget item interface.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bradenScale

import com.draremex.passsystem.clean.domain.model.enums.BradenScaleRiskFactorType
import com.draremex.passsystem.clean.presentation.widget.ListItemPickerWidget

data class BradenWidgetItemModel(
  override val type: BradenScaleRiskFactorType,
  override val title: String,
  override val description: String,
  override val position: Int
) : ListItemPickerWidget.ListItemPickerWidgetViewable<BradenScaleRiskFactorType>
