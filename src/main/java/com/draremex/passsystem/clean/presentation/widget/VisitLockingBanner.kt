/*
 * Shows a banner saying a visit is locked, worded with the app's customised terms. The constructor
 * inflates a layout whose root is a single TextView and wraps it in a binding. setUp then picks a
 * string by banner type and writes it into that view, so the banner shows no message until setUp
 * runs.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import app.ui.binding.TextPairBinding

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

class VisitLockingBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: TextPairBinding

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.view_visit_locking_banner, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root is itself the text view shown by the banner
        val textView = rootView as TextView
        // Both binding slots point at the same view, so writing secondaryText changes the only
        // text view the banner has.
        binding = TextPairBinding(textView, textView)
    }

    fun setUp(type: BannerType, customisedTermsEntity: CustomisedTermsEntity) {
        when (type) {
            BannerType.FIRST_NOTE -> binding.secondaryText.text = context.getString(
                R.string.visit_locked_banner_title_first_note,
                customisedTermsEntity.visit
            )
            BannerType.FIRST_TASK -> binding.secondaryText.text = context.getString(
                R.string.visit_locked_banner_title_first_task,
                customisedTermsEntity.task,
                customisedTermsEntity.visit
            )
        }
    }

    enum class BannerType {
        FIRST_NOTE, FIRST_TASK
    }
}
