/*
 * Item content for a lazy list. It unpacks the item scope, index, Composer and change flags from
 * four untyped arguments. It merges those flags into a dirty mask and skips when nothing changed
 * and the composer is skipping. Otherwise it renders items[index] through documentListItem with
 * the click callback and the showStatus flag, wrapped in optional trace events.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem
import documentlistitem.documentListItem

class DocumentItemContent(
    private val items:List<Any>,
    private val showStatus: Boolean,
    private val onDocumentClicked: (Any?) -> Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any {
        val scope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // Recompute the dirty flags for the scope and index arguments
        var dirty = if ((changed and 0b0110) == 0) {
            (if (composer.changed(scope)) 0b0100 else 0b0010) or changed
        } else {
            changed
        }
        // When the caller has set neither index bit, 0b00100000 is added if the index changed and
        // 0b00010000 if it did not.
        if ((changed and 0b00110000) == 0) {
            dirty = dirty or (if (composer.changed(index)) 0b00100000 else 0b00010000)
        }
        // This skips only when bits 7, 4 and 1 are set, bit 0 is clear, and the composer is
        // skipping. For example, dirty 0b10010010 skips, while 0b10100010 (index changed)
        // recomposes.
        if ((dirty and 0b10010011) == 0b10010010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // The index must be within items, and the element must be a DocumentListItem, or the
            // cast throws.
            val item = items[index] as DocumentListItem
            composer.startReplaceGroup(-494187778)
            documentListItem(item, onDocumentClicked, showStatus, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
