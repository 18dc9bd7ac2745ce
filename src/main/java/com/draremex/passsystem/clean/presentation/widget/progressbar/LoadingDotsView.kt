/*
 * Displays an indeterminate progress bar whose drawable is a set of animated dots. At construction
 * it reads a direction and a colour from styled attributes. It picks the left-to-right or
 * right-to-left dot drawable, colours it and installs it. After that the dot animation starts when
 * the view is visible or regains window focus, and it stops when the screen turns off.
 */
package com.draremex.passsystem.clean.presentation.widget.progressbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import com.draremex.passsystem.AttrIds
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.progressbar.dot.Dot
import com.draremex.passsystem.clean.presentation.widget.progressbar.dot.DotContainer
import com.draremex.passsystem.clean.presentation.widget.progressbar.dot.LeftToRightDots
import com.draremex.passsystem.clean.presentation.widget.progressbar.dot.RightToLeftDots

class LoadingDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.loadingDotsProgressStyle,
    defStyleRes: Int = R.style.LoadingDotsProgress_Small
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes) {

    private val array: TypedArray = context.obtainStyledAttributes(
        attrs,
        AttrIds.chipStyleIds,
        defStyleAttr,
        defStyleRes
    )

    /**
     * The attribute is an index into the enum's declaration order, not its value field. The
     * default 0 gives RIGHT_TO_LEFT and 1 gives LEFT_TO_RIGHT.
     */
    private val direction: Direction = Direction.values()[array.getInt(0, 0)]

    private val indeterminateDrawable: Dot =
        if (direction == Direction.LEFT_TO_RIGHT) LeftToRightDots() else RightToLeftDots()

    init {
        (indeterminateDrawable as DotContainer).setColor(array.getColor(1, Color.WHITE))

        // The array is recycled only after both attributes are read, because it must not be used
        // once recycled.
        array.recycle()

        setIndeterminateDrawable(indeterminateDrawable)
        isIndeterminate = true
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        if (screenState == View.SCREEN_STATE_OFF) {
            indeterminateDrawable.stop()
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && indeterminateDrawable.isVisible()) {
            indeterminateDrawable.start()
        }
    }

    override fun setIndeterminateDrawable(d: Drawable) {
        super.setIndeterminateDrawable(d)
        // Reruns size handling with the current width and height, so the newly set drawable gets
        // bounds that match the view's present size.
        onSizeChanged(width, height, width, height)
        if (visibility == View.VISIBLE) {
            indeterminateDrawable.start()
        }
    }

    override fun getIndeterminateDrawable(): Dot {
        return indeterminateDrawable
    }
}
