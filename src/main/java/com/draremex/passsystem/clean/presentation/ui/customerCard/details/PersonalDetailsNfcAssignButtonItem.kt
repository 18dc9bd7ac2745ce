/*
 * A LinearLayout that inflates the NFC assign button layout into itself when it is created; the
 * JvmOverloads constructors let it be built from code or from XML.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.draremex.passsystem.R

class PersonalDetailsNfcAssignButtonItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.item_manual_form_nfc_assign_button, this)
    }
}
