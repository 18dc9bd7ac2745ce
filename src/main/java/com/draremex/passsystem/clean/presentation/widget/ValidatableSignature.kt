package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a signature kept as a Base64-encoded image and an optional error for it. The string
 * passed to setSignature is the one getContentString returns.
 */
class ValidatableSignature @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var signature: String? = null

    fun setSignature(newSignature: String?) {
        signature = newSignature
        if (newSignature.isNullOrEmpty()) {
            setImageDrawable(null)
        } else {
            val bytes = Base64.decode(newSignature, Base64.DEFAULT)
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
    }

    fun getContentString(): String? = signature

    fun setError(message: String?) {
        contentDescription = message
    }
}
