/*
 * Keeps a lock-guarded list of graphics. add and clear change the list and request a redraw, and
 * onDraw draws each graphic in the order it was added.
 */
package com.draremex.qr_scan_legacy.barcodeScanner.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws the graphics added to it on top of the camera preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Guards graphics so that add and clear cannot change the list while onDraw walks it;
     * postInvalidate is used because it may be called from any thread.
     */
    private val lock = Any()
    private val graphics = ArrayList<Graphic>()

    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) { graphics.forEach { it.draw(canvas) } }
    }
}
