/*
 * Orders extracted tasks by their customer's surname, ignoring case, using the supplied map keyed
 * by customer bid. Ties are broken by the task's customer display text, and missing customers or
 * values sort last.
 */
package com.draremex.passforcare.domain.usecases.task.resi

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.repositories.ExtractedTask
import java.util.Locale

class CustomerSurnameTaskComparator(private val customers: Map<String, EntityCustomer>) :
    Comparator<ExtractedTask> {
    override fun compare(o1: ExtractedTask, o2: ExtractedTask): Int {

        val task1 = o1.task
        val t1C = customers[task1.customerBid]

        val task2 = o2.task
        val t2C = customers[task2.customerBid]

        // A task whose customer bid is not in the map sorts after one whose customer is found, and
        // two such tasks compare equal.
        if (t1C == null && t2C == null) return 0
        if (t1C != null && t2C == null) return -1
        if (t1C == null) return 1

        val s1 = t1C?.surname
        val s2 = t2C?.surname

        // A null surname sorts last, and two null surnames compare equal without reaching the
        // display tie-break.
        if (s1 == null && s2 == null) return 0
        if (s1 == null) return 1
        if (s2 == null) return -1

        // Locale.ROOT uppercasing gives a case-insensitive order that does not depend on the
        // device locale, so "smith" and "Adams" compare as SMITH against ADAMS and Adams sorts
        // first.
        s1.uppercase(Locale.ROOT).compareTo(s2.uppercase(Locale.ROOT)).let {
            if (it != 0) return it
        }

        // Only reached when surnames match ignoring case, and a null display text sorts last.
        val tCD1 = task1.customerDisplay
        val tCD2 = task2.customerDisplay

        if (tCD1 == null && tCD2 == null) return 0
        if (tCD1 == null) return 1
        if (tCD2 == null) return -1

        return tCD1.uppercase(Locale.ROOT).compareTo(tCD2.uppercase(Locale.ROOT))
    }
}
