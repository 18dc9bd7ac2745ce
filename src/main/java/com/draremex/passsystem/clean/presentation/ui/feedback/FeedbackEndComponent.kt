/*
 * Inflates a feedback closing screen into this LinearLayout, checks that its toolbar, action
 * button, image, subtitle and title views exist, and keeps three of them in a
 * ToolbarButtonBinding. The toolbar back action and the action button both report to the one
 * OnFeedbackEndListener, with false for back and true for the button. Callers set the button and
 * title text through the setters and register the listener after construction.
 */
package com.draremex.passsystem.clean.presentation.ui.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.DefaultToolBar
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedButtonWithShadow
import app.ui.binding.ToolbarButtonBinding

class FeedbackEndComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ToolbarButtonBinding
    private var listener: OnFeedbackEndListener? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes a
        // child of this component and is the view that the binding lookups search.
        val view = layoutInflater.inflate(R.layout.feedback_end_component, this, false)
        addView(view)
        // Each required view is looked up in turn, and missingId is moved on before each lookup so
        // that the exception names the first view not found. The image and subtitle are only
        // checked for presence and are not kept.
        binding = run {
            // ID of the view currently looked up, reported when it is missing
            var missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<DefaultToolBar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.feedbackEndButton
                val actionButton =
                    ViewBindings.findChildViewById<PurpleRoundedButtonWithShadow>(view, R.id.feedbackEndButton)
                if (actionButton != null) {
                    missingId = R.id.feedbackEndImage
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.feedbackEndImage) != null) {
                        missingId = R.id.feedbackEndSubtitle
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.feedbackEndSubtitle) != null) {
                            missingId = R.id.feedbackEndTitle
                            val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.feedbackEndTitle)
                            if (messageText != null) {
                                // The layout root must be a ConstraintLayout, otherwise this cast
                                // throws ClassCastException.
                                return@run ToolbarButtonBinding(
                                    view as ConstraintLayout,
                                    toolbar,
                                    actionButton,
                                    messageText
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null; for example, if the toolbar exists but
            // feedbackEndButton does not, missingId still holds R.id.feedbackEndButton here.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding.toolbar.title = context.getString(R.string.app_feedback_title)
        // The lambdas read listener at click time, so a listener set later still gets the
        // callbacks; until one is set, clicks do nothing.
        binding.toolbar.setOnBackListener { listener?.onEnd(false) }
        binding.actionButton.setOnClickListener { listener?.onEnd(true) }
    }

    fun setFeedbackEndButtonText(feedbackEndButtonText: String) {
        binding.actionButton.text = feedbackEndButtonText
    }

    fun setFeedbackEndTitleText(feedbackEndTitle: String) {
        binding.messageText.text = feedbackEndTitle
    }

    fun setOnFeedbackListener(listener: OnFeedbackEndListener) {
        this.listener = listener
    }

    interface OnFeedbackEndListener {
        fun onEnd(completed: Boolean)
    }
}
