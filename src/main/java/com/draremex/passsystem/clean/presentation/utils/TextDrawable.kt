/*
 * Draws a short text centred on a filled circle. The Builder collects typeface, text colour and an
 * optional font size, and buildRound adds the text and the fill colour. draw lets ShapeDrawable
 * paint the oval, then writes the text over it. When no font size is set, the size is worked out
 * again on each draw from the current bounds.
 */
package com.draremex.passsystem.clean.presentation.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A round drawable of one colour with a short text (initials) centred on it.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    textColor: Int,
    typeface: Typeface,
    private val fontSize: Float
) : ShapeDrawable(OvalShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = textColor
        this.typeface = typeface
        textAlign = Paint.Align.CENTER
    }

    init {
        // This is ShapeDrawable's own paint, so the colour fills the oval.
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        // Without a font size the text takes half of the smaller side.
        textPaint.textSize = if (fontSize > 0) fontSize else minOf(bounds.width(), bounds.height()) / 2f
        // Ascent is negative and descent is positive, so this centres the glyphs vertically.
        // Example: bounds 100×80 with no font size give a text size of 40; with ascent −37 and
        // descent 10, the baseline sits 13.5 below the centre.
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }

    class Builder {
        private var typeface: Typeface = Typeface.DEFAULT
        private var textColor: Int = Color.WHITE
        /**
         * −1 means unset; draw falls back to bounds-based sizing for any value that is 0 or less.
         */
        private var fontSize: Float = -1f

        /**
         * beginConfig and endConfig return the builder unchanged and exist only for call chaining.
         */
        fun beginConfig(): Builder = this

        fun useFont(font: Typeface): Builder = apply { typeface = font }

        fun textColor(color: Int): Builder = apply { textColor = color }

        fun fontSize(size: Float): Builder = apply { fontSize = size }

        fun endConfig(): Builder = this

        fun buildRound(text: String, color: Int): TextDrawable =
            TextDrawable(text, color, textColor, typeface, fontSize)
    }
}
