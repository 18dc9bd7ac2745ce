/*
 * Draws a copy of the header that owns the topmost visible row over the list, built from the
 * adapter rather than taken from the list's children. onDrawOver finds the top row, walks back to
 * its header, then creates, binds and measures a detached holder that it caches in currentHeader.
 * The cache is dropped on adapter changes and after every layout. When a header row touches the
 * drawn copy's bottom edge, the copy is pushed up, and a touch listener uses the same cache to
 * catch presses on it.
 */
package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

// Invokes the action after every layout pass of this view, not just the next one.
fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            action(view)
        }
    })
}

/**
 * Draws the header of the first visible row over the top of the list, and pushes it up when the
 * next header reaches it. [isHeader] tells which adapter positions are headers.
 */
class HeaderItemDecoration(
    parent: RecyclerView,
    private val shouldFadeOutHeader: Boolean = false,
    private val isHeader: (itemPosition: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Adapter position and bound holder of the cached header; null makes getHeaderViewForItem
     * rebuild it on the next draw.
     */
    private var currentHeader: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // Registered only when the list already has an adapter at construction, and only onChanged
        // clears the cache.
        parent.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                // The cached header may no longer match the data.
                currentHeader = null
            }
        })
        // Because of this, the next draw after any layout recreates and rebinds the header holder.
        parent.doOnEachNextLayout {
            currentHeader = null
        }
        // Touches on the drawn header are consumed so they do not reach the rows beneath it.
        parent.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                return if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    // The header is laid out at 0,0, so its bottom is its measured height; with no
                    // cached header the bound is 0.
                    motionEvent.y <= (currentHeader?.second?.itemView?.bottom ?: 0)
                } else false
            }
        })
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The row under the top-left corner inside the padding decides the header; nothing is
        // drawn when no row is there or it lacks a position.
        val topChild = parent.findChildViewUnder(parent.paddingLeft.toFloat(), parent.paddingTop.toFloat()) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        val headerView = getHeaderViewForItem(topChildPosition, parent) ?: return
        val contactPoint = headerView.bottom + parent.paddingTop
        val childInContact = getChildInContact(parent, contactPoint) ?: run {
            drawHeader(c, headerView, parent.paddingTop)
            return
        }
        // Example: header height 48, paddingTop 0, contact point 48; a next header spanning 30 to
        // 78 is in contact, so the copy is drawn at 30 - 48 = -18.
        if (isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, headerView, childInContact, parent.paddingTop)
            return
        }
        drawHeader(c, headerView, parent.paddingTop)
    }

    private fun getHeaderViewForItem(itemPosition: Int, parent: RecyclerView): View? {
        val adapter = parent.adapter ?: return null
        val headerPosition = getHeaderPositionForItem(itemPosition)
        if (headerPosition == RecyclerView.NO_POSITION) return null
        val headerType = adapter.getItemViewType(headerPosition)
        // The header holder is created and bound once for each header position.
        if (currentHeader?.first == headerPosition && currentHeader?.second?.itemViewType == headerType) {
            return currentHeader?.second?.itemView
        }
        // The holder is never attached, so fixLayoutSize must size it before drawing; the
        // unchecked cast allows onBindViewHolder on an adapter of unknown holder type.
        val headerHolder = adapter.createViewHolder(parent, headerType)
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(headerHolder, headerPosition)
        fixLayoutSize(parent, headerHolder.itemView)
        currentHeader = headerPosition to headerHolder
        return headerHolder.itemView
    }

    private fun drawHeader(c: Canvas, header: View, paddingTop: Int) {
        c.save()
        c.translate(0f, paddingTop.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun moveHeader(c: Canvas, currentHeader: View, nextHeader: View, paddingTop: Int) {
        c.save()
        // Without shouldFadeOutHeader the draw is clipped to the header band below the padding;
        // with it, clipping to the next header's top happens only with top padding.
        if (!shouldFadeOutHeader) {
            c.clipRect(0, paddingTop, c.width, paddingTop + currentHeader.height)
        } else if (paddingTop > 0) {
            c.clipRect(0, paddingTop, c.width, nextHeader.top)
        }
        c.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(c)
        c.restore()
    }

    private fun getChildInContact(parent: RecyclerView, contactPoint: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Top is inclusive and bottom exclusive; bounds include item decorations and margins.
            if (bounds.bottom > contactPoint && bounds.top <= contactPoint) {
                childInContact = child
                break
            }
        }
        return childInContact
    }

    private fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = RecyclerView.NO_POSITION
        var currentPosition = itemPosition
        // Example: with headers at 0 and 5, item 7 checks 7, 6 and 5, then returns 5; with no
        // header at or below the item, NO_POSITION.
        do {
            if (isHeader(currentPosition)) {
                headerPosition = currentPosition
                break
            }
            currentPosition -= 1
        } while (currentPosition >= 0)
        return headerPosition
    }

    /**
     * Measures and lays out the header view, which is never attached to the list.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        // Width follows the list less its horizontal padding through getChildMeasureSpec; the
        // UNSPECIFIED height lets a wrap_content header take its content height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
