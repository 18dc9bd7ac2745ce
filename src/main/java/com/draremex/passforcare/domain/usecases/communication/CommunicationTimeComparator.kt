/*
 * Orders communication items by sent time, oldest first; items with a null time sort first.
 */
package com.draremex.passforcare.domain.usecases.communication

class CommunicationTimeComparator : Comparator<CommunicationItem> {
    override fun compare(left: CommunicationItem, right: CommunicationItem): Int =
        compareValues(left.sentTime, right.sentTime)
}
