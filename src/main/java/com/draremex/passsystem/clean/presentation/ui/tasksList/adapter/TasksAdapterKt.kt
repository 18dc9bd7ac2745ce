/*
 * Converts any Number from dp to whole pixels using system-wide display metrics.
 */
@file:JvmName("TasksAdapterKt")

package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.content.res.Resources
import android.util.TypedValue

/**
 * At density 1.5, 5.dpAsPx gives 7, since toInt truncates 7.5.
 */
val Number.dpAsPx : Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
