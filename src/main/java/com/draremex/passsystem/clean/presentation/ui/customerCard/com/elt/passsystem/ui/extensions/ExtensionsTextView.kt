package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.extensions

import android.text.TextPaint
import android.text.TextUtils
import android.widget.TextView

fun TextView.getNonTruncatedText() : String {

    // Get the text to be displayed
    val text = text.toString()
    // Get the width available for text in the text view (all lines have the same width)
    val width = this.width - totalPaddingLeft - totalPaddingRight
    // Get character count
    val charCount = text.length
    // Get text paint
    val textPaint = paint
    var startCurrentLine = 0
    var endCurrentLine: Int
    val stringBuffer = StringBuffer()

    // Rebuilds every line but the last; a lineCount below 2 gives an empty range.
    for(i in 0..(this.lineCount - 2)) {
        // Get characters count on current line
        val charCountCurrentLine = textPaint.breakText(text,
            startCurrentLine, charCount, true, width.toFloat(), null)

        endCurrentLine = startCurrentLine + charCountCurrentLine

        // Is this line the last line
        if(charCountCurrentLine >= (charCount - startCurrentLine)) {
            stringBuffer.append(text.substring(startCurrentLine))
            startCurrentLine = charCount
            break
        } else if(text.lastIndexOf('\n', endCurrentLine - 1) in
            startCurrentLine until endCurrentLine) {
            // Breaks just after the newline so it stays with this line.
            endCurrentLine = text.lastIndexOf('\n', (endCurrentLine - 1)) + 1
            stringBuffer.append(text.substring(startCurrentLine, endCurrentLine))
            startCurrentLine = endCurrentLine
        } else if(text.lastIndexOf(' ', (endCurrentLine - 1)) >= startCurrentLine) {
            // Otherwise breaks after the last space that fits, as word wrapping would.
            endCurrentLine = text.lastIndexOf(' ', (endCurrentLine - 1)) + 1
            stringBuffer.append(text.substring(startCurrentLine, endCurrentLine))
            startCurrentLine = endCurrentLine
        } else {
            // With no break point, the word is cut at the width limit.
            stringBuffer.append(text.substring(startCurrentLine, endCurrentLine))
            startCurrentLine = endCurrentLine
        }
    }

    // Ellipsize last line
    if (startCurrentLine < charCount) {
        // The remaining text is shrunk to one line's width with a trailing ellipsis.
        stringBuffer.append(TextUtils.ellipsize(text.subSequence(startCurrentLine,
            charCount), textPaint, width.toFloat(), TextUtils.TruncateAt.END))
    }

    // Return non truncated text
    return stringBuffer.toString()
}
