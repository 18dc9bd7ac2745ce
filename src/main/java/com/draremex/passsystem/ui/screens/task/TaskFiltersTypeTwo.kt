/*
 * Holds one shared, unbound reference to CustomisedTermsEntity's tasks member.
 */
package com.draremex.passsystem.ui.screens.task

import com.draremex.passsystem.clean.domain.model.CustomisedTermsEntity

internal object TaskFiltersTypeTwo {
    /**
     * Callers must supply the entity instance as receiver when invoking it.
     */
    val instance  =  CustomisedTermsEntity::tasks
}
