/*
 * Orders Office items by display text case-insensitively via root-locale lowercasing; a non-Office
 * item throws ClassCastException.
 */
package com.draremex.passsystem.ui.screens.office

import com.draremex.passforcare.domain.entities.Office
import java.util.Locale

internal class OfficeDisplayComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = (o1 as Office).display.lowercase(Locale.ROOT)
        .compareTo((o2 as Office).display.lowercase(Locale.ROOT))
}
