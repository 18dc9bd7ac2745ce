/*
 * Draws a horizontal row of star images that setStars rebuilds on every call. The first
 * enabledCount stars are tinted orange-yellow and the rest keep their inflated look; for example,
 * setStars(5, 2) tints stars 0 and 1 and leaves stars 2 to 4 plain.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.draremex.passsystem.R

class TaskCompletionStarWidget : LinearLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * All three constructors route here, so the row is horizontal however the widget is created.
     */
    private fun init() {
        orientation = HORIZONTAL
    }

    fun setStars(total: Int, enabledCount: Int) {
        // Clearing first means repeated calls replace the stars rather than add to them. If
        // enabledCount is at least total, every star is tinted, and a total of 0 or less leaves
        // the row empty.
        removeAllViews()
        for (i in 0 until total) {
            val enabled = enabledCount > i
            addStar(enabled)
        }
    }

    private fun addStar(enabled: Boolean) {
        val inflater = LayoutInflater.from(context)
        // With no parent given, the layout_ attributes on the star_view root are not applied, and
        // addView gives the star the row's default layout params.
        val view = inflater.inflate(R.layout.star_view, null, false)
            ?: throw NullPointerException("rootView")
        val imageView = view as ImageView
        if (enabled) {
            // mutate keeps this tint from spreading to other stars that share the same drawable
            // state.
            val wrapped = DrawableCompat.wrap(imageView.drawable.mutate())
            DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, R.color.orange_yellow))
            imageView.setImageDrawable(wrapped)
        }
        addView(imageView)
    }
}
