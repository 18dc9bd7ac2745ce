/*
 * Customer measurements supporting a Waterlow form, all nullable and defaulting to null; @Keep
 * preserves the class through code shrinking.
 */
package com.draremex.passsystem.clean.domain.model.forms

import androidx.annotation.Keep

@Keep
data class WaterlowFormSupportingData(
    val previousWeightInKG: Double? = null,
    val admissionWeightInKG: Double? = null,
    val admissionHeightInM: Double? = null,
    val age:Int? = null,
    val sex: String? = null,
): FormSupportingData
