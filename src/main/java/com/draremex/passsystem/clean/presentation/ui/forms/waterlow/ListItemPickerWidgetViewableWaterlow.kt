package com.draremex.passsystem.clean.presentation.ui.forms.waterlow

/** One Waterlow picker option as the picker list shows it. */
interface ListItemPickerWidgetViewableWaterlow {
    val type: WaterlowPickerType
    val position: Int
    val title: String
    val description: String?
}
