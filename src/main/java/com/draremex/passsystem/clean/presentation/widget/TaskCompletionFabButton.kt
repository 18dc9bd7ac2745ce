/*
 * A LinearLayout that wraps the icon_text layout, an icon next to a label, and serves as a
 * task-completion button with click debouncing. The debounce window comes from a styled attribute
 * read at construction, and performClick rejects any click that falls within that window of the
 * last accepted click. updateValidity switches the background tint, the icon and the label colour
 * between an enabled look and a disabled look, and sets the label text. text and textColor expose
 * the label's current state.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.AttrIds
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.utils.setTintedImageResource
import app.ui.binding.IconTextBinding
import java.util.Date

class TaskCompletionFabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * A value of 0 turns debouncing off entirely in performClick.
     */
    private var debouncingMilliSec: Int = 1000
    /**
     * This starts at construction time, so a click within the window right after creation is also
     * rejected.
     */
    private var lastClickMilliSec = Date().time
    internal val binding: IconTextBinding
    internal val text: String
        get() = binding.label.text.toString()

    internal val textColor: Int
        get() = binding.label.currentTextColor

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.icon_text, this, false)
        addView(view)
        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.button_icon
        val buttonIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.button_icon)
        var label: TextView? = null
        if (buttonIcon != null) {
            missingId = R.id.label
            label = ViewBindings.findChildViewById(view, R.id.label)
        }
        if (buttonIcon == null || label == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = IconTextBinding(view as LinearLayout, buttonIcon, label)

        val a: TypedArray = context.obtainStyledAttributes(attrs, AttrIds.themeAttrIds)
        // Index of the debounce duration attribute
        debouncingMilliSec = a.getInt(2, 1000)

        // The attribute array is released once the single value has been read and is not used
        // afterwards.
        a.recycle()
    }

    /**
     * Example with a 1000 ms window and the last accepted click at 5000: a click at 5600 is
     * rejected because 6000 > 5600, and a click at 6000 is accepted because 6000 > 6000 is false.
     */
    override fun performClick(): Boolean {
        if (debouncingMilliSec == 0) return super.performClick()

        val now = Date().getTime()
        if (lastClickMilliSec + debouncingMilliSec > now) {
            println("Button '$text' debounced. Duration from the last click: ${now - lastClickMilliSec}/$debouncingMilliSec mSec")
            // A rejected click leaves lastClickMilliSec unchanged, so the window always counts
            // from the last accepted click.
            return false
        }
        lastClickMilliSec = now
        return super.performClick()
    }

    /**
     * The background colour, icon and label colour are chosen together for each state, so they
     * stay consistent; the label text is the same in both states.
     */
    fun updateValidity(isValid: Boolean) {
        val backgroundColor = if (isValid) R.color.primary_color else R.color.disable
        val iconResource = if (isValid) R.drawable.ic_approved else R.drawable.delete_cross
        val iconColor = if (isValid) R.color.white else R.color.grey

        binding.root.background.setTint(ContextCompat.getColor(context, backgroundColor));
        binding.buttonIcon.setTintedImageResource(iconResource, iconColor);
        binding.label.setText(R.string.complete_task_text)
        binding.label.setTextColor(ContextCompat.getColor(context, iconColor))
    }
}
