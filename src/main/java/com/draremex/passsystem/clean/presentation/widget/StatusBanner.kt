/*
 * A banner view with an icon, a message and a running timer, built by inflating its own layout
 * into itself and binding the three children by hand. Callers set the icon and text through the
 * setters and drive the timer with startChronometer and stopChronometer; all of them go through
 * the binding created once in init.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.databinding.StatusBannerBinding
import org.joda.time.DateTime

class StatusBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: StatusBannerBinding

    init {
        // The layout is inflated without attaching so that its root can be added explicitly and
        // kept for the binding; the cast below requires that root to be a ConstraintLayout.
        val view: View = LayoutInflater.from(context).inflate(R.layout.status_banner, this, false)
        addView(view)

        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
            ?: throw missingView(R.id.icon)
        val message = ViewBindings.findChildViewById<TextView>(view, R.id.message)
            ?: throw missingView(R.id.message)
        val chronometer = ViewBindings.findChildViewById<Chronometer>(view, R.id.chronometer)
            ?: throw missingView(R.id.chronometer)

        binding = StatusBannerBinding(view as ConstraintLayout, icon, message, chronometer)
        chronometer.typeface = ResourcesCompat.getFont(context, R.font.digital_7)
    }

    fun setIcon(@DrawableRes iconId: Int)
    {
        binding.icon.setImageResource(iconId)
    }

    fun setIcon(icon: Drawable)
    {
        binding.icon.setImageDrawable(icon)
    }

    fun setMessage(message: String)
    {
        binding.message.text = message
    }

    fun startChronometer(base: Long)
    {
        // base is an epoch time in millis, and the offset moves it onto the elapsedRealtime clock
        // the chronometer counts from, so a base 90000 ms in the past shows 01:30 at once.
        val offset = DateTime.now().millis - base
        binding.chronometer.base = SystemClock.elapsedRealtime() - offset
        binding.chronometer.start()
    }

    fun stopChronometer()
    {
        binding.chronometer.stop()
    }
}
