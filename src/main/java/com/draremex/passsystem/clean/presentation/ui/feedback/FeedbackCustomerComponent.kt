/*
 * Inflates the rating screen and turns taps into FeedbackOption callbacks to one registered
 * listener. The toolbar back reports Back. The first, second and third icon views report Negative,
 * Neutral and Positive. A tap on the content area reports Skipped.
 */
package com.draremex.passsystem.clean.presentation.ui.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.draremex.passsystem.R
import app.ui.binding.ToolbarScreenBinding

class FeedbackCustomerComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: ToolbarScreenBinding

    private var listener: OnFeedbackListener? = null

    init {
        // The view is inflated without attaching, then added as a child, so the binding wraps that
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.feedback_component, this, false)
        addView(view)
        binding = ToolbarScreenBinding.bind(view)
        val title = context.getString(R.string.feedback__tbr__txt)

        binding.toolbar.title = title
        // The safe calls drop any tap that happens before setOnFeedbackListener is called.
        binding.toolbar.setOnBackListener { listener?.onOptionSelected(FeedbackOption.Back) }
        binding.thirdIconView.setOnClickListener {
            listener?.onOptionSelected(FeedbackOption.FeedbackPositive)
        }
        binding.secondIconView.setOnClickListener {
            listener?.onOptionSelected(FeedbackOption.FeedbackNeutral)
        }
        binding.firstIconView.setOnClickListener {
            listener?.onOptionSelected(FeedbackOption.FeedbackNegative)
        }
        binding.contentLayout.setOnClickListener {
            listener?.onOptionSelected(FeedbackOption.FeedbackSkipped)
        }
    }

    interface OnFeedbackListener {
        fun onOptionSelected(feedbackOption: FeedbackOption)
    }

    /**
     * Sealed with object cases, so a when over it, like toFeedbackValue, needs no else branch.
     */
    sealed class FeedbackOption {
        object FeedbackPositive : FeedbackOption()
        object FeedbackNeutral : FeedbackOption()
        object FeedbackNegative : FeedbackOption()
        object FeedbackSkipped : FeedbackOption()
        object Back : FeedbackOption()
    }

    fun setFeedbackCustomerExplanationText(feedbackCustomerExplanationText: String) {
        binding.titleText.text = feedbackCustomerExplanationText
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    fun setOnFeedbackListener(listener: OnFeedbackListener) {
        this.listener = listener
    }
}
