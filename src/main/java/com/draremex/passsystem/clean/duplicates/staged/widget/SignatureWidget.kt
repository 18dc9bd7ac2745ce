/*
 * A custom view that captures a handwritten signature as touch strokes and draws either those
 * strokes or a supplied bitmap. Touch events add points to the stroke list and trigger a redraw,
 * and onDraw joins consecutive points of each stroke with lines. getSignature renders the view
 * onto an opaque base, removes its colour and scales it, or returns the supplied bitmap when there
 * are no strokes. A WidgetController lets outside code clear the strokes through a lambda that the
 * widget installs in setWidgetController.
 */
package com.draremex.passsystem.clean.duplicates.staged.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapHelper
import com.draremex.passsystem.ui.AttributeIds
import com.draremex.passsystem.R

class SignatureWidget @SuppressLint("ResourceAsColor") constructor(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Each inner list is one stroke, started on ACTION_DOWN and extended on ACTION_MOVE; an empty
     * outer list means nothing has been drawn by hand.
     */
    private val mLines = ArrayList<ArrayList<Point>>()
    private val mDrawPaint = Paint()
    private val mWritePaint = Paint()
    private var mEmptyText: String? = ""
    /**
     * Built once from signatureBitmap in onDraw and reused on later draws until clearBitmap sets
     * it back to null.
     */
    private var mScaledDefaultSignatureBitmap: Bitmap? = null
    /**
     * When false, onDraw shows an empty string instead of mEmptyText in the empty state.
     */
    private var mWriteable = false

    private var mOnSignatureListener: OnSignatureListener? = null
    private var signatureBitmap: Bitmap? = null

    private var mWidgetController: WidgetController? = null

    fun setOnSignatureListener(mOnSignatureListener: OnSignatureListener?) {
        this.mOnSignatureListener = mOnSignatureListener
    }

    /**
     * The controller's lambda is pointed at this widget before it is stored, so whoever holds the
     * controller can wipe the strokes.
     */
    fun setWidgetController(mWidgetController: WidgetController) {
        mWidgetController.clearSignature = { clearSignature() }
        this.mWidgetController = mWidgetController
    }


    interface OnSignatureListener {
        fun onSignature()
    }

    init {

        // attrs contains the raw values for the XML attributes
        // that were specified in the layout, which don't include
        // attributes set by styles or themes, and which may have
        // unresolved references. Call obtainStyledAttributes()
        // to get the final values for each attribute.
        //
        // This call uses attrs from res/values/attrs.xml,
        // if it is defined, and from the base theme attributes.
        val typedArray = context.obtainStyledAttributes(attrs, AttributeIds.ids)
        // indexCount counts only attributes that have values, so getIndex maps each position back
        // to its index within AttributeIds.ids.
        val attributeCount = typedArray.indexCount

        // Color resource ids, resolved to color values
        var textColor = context.resources.getColor(R.color.color_signature_widget_text_color)

        // Index 0 of AttributeIds.ids supplies the empty-state text and index 1 the text colour.
        for (i in 0 until attributeCount) {
            when (typedArray.getIndex(i)) {
                0 -> mEmptyText = typedArray.getString(i)
                1 -> textColor = typedArray.getColor(i, context.resources.getColor(2131099698))
            }
        }

        // don't forget to recycle!
        typedArray.recycle()

        mDrawPaint.run {
            color = Color.BLACK
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = getStrokeAdjustedForScreenDensity(context)
        }

        mWritePaint.run {
            color = textColor
            style = Paint.Style.FILL
            textSize = 48F
        }
    }


    constructor(context: Context) : this(context, null)

    private fun getDensity(context: Context?): Float {
        // 160 dpi is Android's baseline density, so this is the scale factor, e.g. 480 dpi gives
        // 3.0.
        return context!!.resources.displayMetrics.densityDpi / 160.0f
    }

    private fun getStrokeAdjustedForScreenDensity(context: Context?): Float {
        // Example: density 3.0 gives 3.0 * (10 / 3) = 10 px; density 1.0 gives 3.33, which is
        // raised to the 5 px minimum.
        return Math.max(MINIMUM_STROKE, getDensity(context) * (DEFAULT_STROKE / STROKE_FACTOR))
    }

    fun clearBitmap() {
        mScaledDefaultSignatureBitmap = null
    }

    /**
     * Dropping both the strokes and the supplied bitmap makes onDraw fall back to the empty-state
     * text.
     */
    fun clearSignature() {
        mLines.clear()
        signatureBitmap = null
        invalidate()
    }

    @VisibleForTesting
    fun convertToGreyscale(bitmap: Bitmap): Bitmap {
        // Drawing through a zero-saturation colour matrix copies the image with its colour
        // removed; the RGB_565 target keeps no alpha.
        val image = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
        val matrix = Canvas(image)
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)
        val colorMatrixFilter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = colorMatrixFilter
        matrix.drawBitmap(bitmap, 0f, 0f, paint)
        return image
    }

    fun drawDefaultSignatureBitmap(signatureBitmap: Bitmap?) {
        this.signatureBitmap = signatureBitmap
        invalidate()
    }

    fun getSignature(): Bitmap? {
        // Only hand-drawn strokes are rendered; otherwise the supplied bitmap is returned as is,
        // which may be null.
        if (mLines.isNotEmpty()) {
            val ret = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(ret)
            // The background, or white, is painted first so the strokes sit on an opaque base
            // before the greyscale step.
            val bgDrawable = getBackground()
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.WHITE)
            }
            // draw() runs onDraw on this canvas as well, reproducing the strokes and any supplied
            // bitmap at the view's size.
            draw(canvas)
            return BitmapHelper.scale(convertToGreyscale(ret), 250)
        } else return signatureBitmap
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Save and restore bracket the drawing so state changes made here do not leak to later
        // draws.
        val saveCount = canvas.save()

        if (signatureBitmap == null && mLines.isEmpty()) {
            val text = if (mWriteable) mEmptyText else ""
            // Subtracting half the measured text width centres it horizontally; the vertical
            // centre is used as the text baseline.
            canvas.drawText(text!!, (canvas.width / 2f) - (mWritePaint.measureText(text) / 2f), (canvas.height / 2f), mWritePaint)
        } else {
            signatureBitmap?.let {
                if (mScaledDefaultSignatureBitmap == null) mScaledDefaultSignatureBitmap = BitmapHelper.scale(it, canvas.height)
                // Half-size offsets centre the bitmap, e.g. a 200-wide bitmap on a 600-wide canvas
                // starts at x = 200.
                mScaledDefaultSignatureBitmap?.let { scaledBitmap ->
                    canvas.drawBitmap(
                        scaledBitmap, ((canvas.width / 2) - (scaledBitmap.width / 2)).toFloat(), ((canvas.height / 2) - (scaledBitmap.height / 2).toFloat()), mDrawPaint
                    )
                }
            }
            // Each stroke is drawn as segments between consecutive points, so a stroke with a
            // single point draws nothing.
            mLines.forEach { line ->
                var lastPoint: Point? = null
                line.forEach { point ->
                    if (lastPoint != null) canvas.drawLine(lastPoint!!.x.toFloat(), lastPoint!!.y.toFloat(), point.x.toFloat(), point.y.toFloat(), mDrawPaint)
                    lastPoint = point
                }
            }
        }

        canvas.restoreToCount(saveCount)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            var eventX = event.x
            var eventY = event.y
            // Coordinates are clamped to the view bounds, so a finger dragged outside the view
            // keeps drawing along the edge.
            if (eventX < 0) eventX = 0.0.toFloat()
            if (eventY < 0) eventY = 0.0.toFloat()
            if (eventX > width) eventX = width.toFloat()
            if (eventY > height) eventY = height.toFloat()
            // Masking removes the pointer-index bits, so only the action type is compared.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> mLines.add(java.util.ArrayList<Point>().apply { add(Point(Math.round(eventX), Math.round(eventY))) })
                MotionEvent.ACTION_MOVE -> {
                    if (mLines.isNotEmpty()) {
                        // takeLast(1)[0] is the current stroke; the isNotEmpty guard avoids
                        // indexing an empty list when a move arrives without an earlier down.
                        mLines.takeLast(1)[0].add(Point(Math.round(eventX), Math.round(eventY)))
                    }
                    // The listener fires on every move event, not once per stroke.
                    mOnSignatureListener?.onSignature()
                }
            }
            // Redraws after any touch while enabled, including events that add no point.
            invalidate()
        } else if (mWriteable) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                }
            }
        }
        // Returning true consumes every event, even while disabled, so this view keeps receiving
        // the rest of the gesture.
        return true
    }

    class WidgetController {
        /**
         * Stays a no-op until setWidgetController replaces it.
         */
        var clearSignature: () -> Unit = {}
    }

    companion object {
        const val TAG = "SignatureWidget"
        private const val DEFAULT_STROKE = 10f
        private const val STROKE_FACTOR = 3f
        private const val MINIMUM_STROKE = 5f
    }
}
