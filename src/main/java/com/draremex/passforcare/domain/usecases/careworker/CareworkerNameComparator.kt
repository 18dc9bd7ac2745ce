/*
 * Orders care workers by uppercased surname, then first name, joined by a space and trimmed. A
 * missing part counts as empty, so surname null with first name "ann" compares as "ANN".
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.EntityCareworker

class CareworkerNameComparator<T> : Comparator<EntityCareworker> {

    override fun compare(o1: EntityCareworker, o2: EntityCareworker): Int {
        val first = ((o1.surname?.uppercase() ?: "") + " " + (o1.firstName?.uppercase() ?: "")).trim()
        val second =((o2.surname?.uppercase() ?: "") + " " + (o2.firstName?.uppercase() ?: "")).trim()
        return compareValues(
            first, second
        )
    }
}
