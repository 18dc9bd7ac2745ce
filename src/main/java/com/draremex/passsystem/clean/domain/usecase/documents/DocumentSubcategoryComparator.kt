/*
 * Orders document list items by subcategory in natural order, placing null items and items without
 * a subcategory after every item that has one.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passsystem.clean.domain.model.enums.DocumentListItem

class DocumentSubcategoryComparator : Comparator<DocumentListItem?> {
    override fun compare(o1: DocumentListItem?, o2: DocumentListItem?): Int {
        val subcategory1 = (o1?.subcategory)
        val subcategory2 = (o2?.subcategory)
        if ((subcategory1 == null) && (subcategory2 == null)) {
            return 0
        }
        // Equal subcategories, including two missing ones, give 0; otherwise a missing one returns
        // 1 so it sorts last.
        return if (subcategory1 == subcategory2) {
            0
        } else if (subcategory1 == null) {
            1
        } else if (subcategory2 == null) {
            -1
        } else if (subcategory1.compareTo(subcategory2) > 0) {
            1
        } else if (subcategory1.compareTo(subcategory2) < 0) {
            -1
        } else {
            0
        }
    }
}
