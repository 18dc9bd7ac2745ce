package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's plain edit text, used by layouts (notes dialog, PPE supply amount).
 */
class PassEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    // Never null for the callers, who read the text directly; AppCompat's may be null only while the view is being built.
    override fun getText(): Editable = super.getText() ?: Editable.Factory.getInstance().newEditable("")
}
